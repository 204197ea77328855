package com.cyveria.interfaceapplet;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class Keys implements KeyListener {
		public void focusLost(FocusEvent e)  { System.out.println(decode(""));}
		public void focusGained(FocusEvent e) { System.out.println(decode(""));}
		public void keyTyped(KeyEvent e) {	System.out.println(decode("") + e.getKeyCode());}
		public void keyReleased(KeyEvent e) { System.out.println(decode("") + e.getKeyCode());}
		public void keyPressed(KeyEvent e) {System.out.println(decode("") + e.getKeyCode());
											System.out.println(decode("")+(KeyEvent.getKeyText(e.getKeyCode())));}
	//	Вот обработчики клавиатуры. При нажатии на любую клавишу, программа выводит ее код в консоли.

	// Decodes an obfuscated string constant by XOR with a repeating five-value key.
	private static String decode(final String s) {
		final char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 94;
					break;
				case 1:
					key = 20;
					break;
				case 2:
					key = 25;
					break;
				case 3:
					key = 126;
					break;
				default:
					key = 127;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

}
