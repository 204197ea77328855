package com.cyveria.voice.rpapplet;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessController;

/**
 * This class loads the contents of a stream in the buffer.
 */
class PlaybackLoader implements Runnable {

	Thread thread; // Thread for this loader

	RPApplet applet;

	AbstractBuffer segments;

	/**
	 * Creates the loader for the specified RPApplet object and AbstractBuffer
	 * and starts its thread.
	 */
	public PlaybackLoader(RPApplet parent, AbstractBuffer buffer) {
		applet = parent;
		segments = buffer;
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Calls runLoad() when the loading thread starts.
	 */
	public void run() {
		runLoad();
	}

	/**
	 * Method loads the segments and notifies the applet of the result.
	 */
	private void runLoad() {

		int optVal = Messages.optimizeFlag;
		boolean flag = shouldDownload();
		if (optVal == 0) {
			if (flag) {
				Messages.getInstance().status = decode("");
				applet.onLoadFailed();
				if (optVal == 0) {
					return;
				}
			}

			Messages.getInstance().status = decode("");
		}

		applet.onLoadSucceeded();
	}

	/**
	 * Loads the segments remotely when no caption is set, otherwise checks
	 * the first line of the response.
	 * 
	 * @return <code>true</code> if loading failed, otherwise
	 *         <code>false</code>.
	 */
	private boolean shouldDownload() {

		if (Messages.getInstance().caption == null) {
			boolean flag2 = checkPrivileged();
			return flag2;
		} else {
			boolean flag2 = verifyLine(); // Checks the first line of return file.
			return flag2;
		}

	}

	/**
	 * Checks the first line of the response.
	 * 
	 * @return <code>true</code> if the first line differs from the expected
	 *         value or reading failed, otherwise <code>false</code>.
	 */
	private boolean verifyLine() {
		boolean status = false;
		String line = "";
		DataInputStream is = null;

		try {

			is = new DataInputStream(openStream("", 0, 0, null));

			BufferedReader in = new BufferedReader(new InputStreamReader(is));

			line = in.readLine();

			System.out.println(line);
			if (Messages.optimizeFlag == 0) {
				String ApplicationState = decode("");
				if (!line.equals(ApplicationState)) {
					is.close();
					return true;
				}
				is.close();
			}
		} catch (Exception e) {

			System.out.println(decode(""));
			status = true;
		}

		return status;
	}

	/**
	 * Loads the segments remotely inside a privileged block.
	 * 
	 * @return <code>true</code> if loading failed, otherwise
	 *         <code>false</code>.
	 */
	private boolean checkPrivileged() {

		boolean status = ((Boolean) AccessController
				.doPrivileged(new RemoteSegmentLoader(this))).booleanValue();
		return status;
	}

	/**
	 * Opens the stream remotely when no caption is set, otherwise locally.
	 * 
	 * @param path
	 *            stream source.
	 * 
	 * @param start
	 *            The position where the requested data begins.
	 * 
	 * @param length
	 *            Length of the requested data.
	 * 
	 * @param header
	 *            The stream header.
	 * 
	 * @return <code>InputStream</code>
	 */
	private InputStream openStream(String path, int start, int length,
			byte[] header) {

		InputStream inputStream = null;
		if (Messages.getInstance().caption == null) {
			inputStream = openRemoteStream(path, start, length, header);
		} else {
			inputStream = openLocalStream();
		}
		return inputStream;
	}

	/**
	 * Local streams are not supported; always returns <code>null</code>.
	 * 
	 * @return InputStream
	 */
	private InputStream openLocalStream() {
		InputStream inputStream = null;

		return inputStream;
	}

	/**
	 * Remote streams are not supported; always returns <code>null</code>.
	 * 
	 * @return InputStream
	 */
	private InputStream openRemoteStream(String path, int start, int length,
			byte[] header) {

		InputStream inputStream = null;

		return inputStream;
	}

	static InputStream openStreamFor(PlaybackLoader loader, String path,
			int start, int length, byte[] header) {
		return loader.openStream(path, start, length,
				header);
	}

	private static String decode(String s) {
		char[] ac = s.toCharArray();
		int i = 0;
		// the key is applied at least once, so the input must not be empty
		do {
			char c;
			switch (i % 5) {
			case 0:
				c = '5';
				break;
			case 1:
				c = 'I';
				break;
			case 2:
				c = '\036';
				break;
			case 3:
				c = 'G';
				break;
			default:
				c = '\004';
				break;
			}
			ac[i] = (char) (ac[i] ^ c);
		} while (++i < ac.length);
		return new String(ac);
	}

}
