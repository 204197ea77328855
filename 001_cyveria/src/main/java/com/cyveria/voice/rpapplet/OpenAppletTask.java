/*
 * Runnable whose run calls OPEN on the target applet given at construction, not on applet.
 */
package com.cyveria.voice.rpapplet;

final  class OpenAppletTask implements Runnable {
	
	final RPApplet applet;
	private final RPApplet target;
	
	OpenAppletTask(RPApplet applet, RPApplet target)
	{
		this.applet = applet;
		this.target = target;
	}
	
	public void run() {
		
		target.OPEN();
	}

}
