package com.cyveria.interfaceapplet;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class Keys implements KeyListener {

	public Keys() {
		super();
	}

	/**
	 * Invoked when a component loses the keyboard focus.
	 */
	public void focusLost(java.awt.event.FocusEvent e) {
		System.out.println(decodeString(""));
	}

	/**
	 * Invoked when a component gains the keyboard focus.
	 */
	public void focusGained(java.awt.event.FocusEvent e) {
		System.out.println(decodeString(""));
	}

	/**
	 * Invoked when a key has been typed. See the class description for {@link KeyEvent} for a definition of
	 * a key typed event.
	 */
	public void keyTyped(java.awt.event.KeyEvent e) {
		System.out.println(decodeString("")+e.getKeyCode());
	}

	/**
	 * Invoked when a key has been released. See the class description for {@link KeyEvent} for a definition
	 * of a key released event.
	 */
	public void keyReleased(java.awt.event.KeyEvent e) {
		System.out.println(decodeString("")+e.getKeyCode());
	}

	/**
	 * Invoked when a key has been pressed. See the class description for {@link KeyEvent} for a definition
	 * of a key pressed event.
	 */
	public void keyPressed(java.awt.event.KeyEvent e) {
		System.out.println(decodeString("")+e.getKeyCode());
		System.out.println(decodeString("")+e.getKeyText(e.getKeyCode()));
	}

	// XOR each character with a five-value rotating key
	private static String decodeString(final String string) {
		if (string.length() == 0) return string;
		final char[] array = string.toCharArray();
		final int length = array.length;
		int i = 0;
		do {
			array[i] ^= switch (i % 5) {
				case 0 -> 88;
				case 1 -> 86;
				case 2 -> 48;
				case 3 -> 82;
				default -> 12;
			};
			++i;
		} while (i < length);
		return new String(array);
	}
}
