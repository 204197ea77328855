/*
 * Holds the playback state for the applet: a stream loader, an audio buffer, and the URL and
 * connection of the current download. startPlay runs a DownloadTask through
 * AccessController.doPrivileged and unboxes the Boolean it returns. stopPlay closes and drops the
 * loader's input. Static accessors let other package code reach the private url and connection
 * fields.
 */
package com.cyveria.voice.rpapplet;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;

class AudioPlayer {
	private final boolean enabled = true;

	RPApplet				applet;
	StreamLoader 	line;
	AbstractBuffer 	dataLine;
	NativeAudio 	audio;
	private URL 			url;
	private URLConnection 	connection;
	InputStream 			stream;
	/**
	 * Set by aborted() and read by IsAborted(); nothing in this class resets it.
	 */
	boolean 				abortFlag;
	
	public AudioPlayer(RPApplet applet) {
		this.applet = applet;
		line 	= null;
	}

	public AbstractBuffer getDataLine() {
		return dataLine;
	}

	public void setDataLine(AbstractBuffer dataLine) {
		this.dataLine = dataLine;
	}

	public void aborted() {
		abortFlag = true;
	}

	public boolean IsAborted() {
		return abortFlag;
	}

	/**
	 * Synchronized so two starts cannot run the privileged task at once. The task's result must be
	 * a Boolean, or the cast throws.
	 */
	public synchronized boolean startPlay(String baseUrl, String fileName) {
		return ((Boolean) AccessController.doPrivileged(
			new DownloadTask( this, baseUrl, fileName, this))).booleanValue();
	}

	/**
	 * When a loader exists, its input is closed and cleared first. Close errors are swallowed, so
	 * line still ends up null.
	 */
	public void stopPlay() {
		
		if (line != null)
		{
			try 
			{
				if (line.input != null)
				{
					line.input.close();
					line.input = null;
				}   
			}
			catch (Exception e) {}
		line = null;
		}
	}

	/**
	 * Static helpers give package code access to the private url and connection fields.
	 */
	static void setUrl(AudioPlayer player, URL url) 
	{
	   player.url = url;
	}

	static URL getUrl(AudioPlayer player) 
	{
	    return player.url;
	}

	static void setConnection(AudioPlayer player, URLConnection connection) 
	{
	    player.connection = connection;
	}

	 static URLConnection getConnection(AudioPlayer player) 
	 {
	    return player.connection;
    }
}
