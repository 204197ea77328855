package com.cyveria.voice.rpapplet;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;

/**
 * This class handles the audio play and stop operations.
 */
class AudioPlayer {

	private final boolean audioDisabled = true;

	/**
	 * The owning applet.
	 */
	RPApplet applet;

	/**
	 * The thread reading the current stream.
	 */
	StreamReaderThread player;

	/**
	 * The buffer holding the audio data.
	 */
	AbstractBuffer dataLine;

	/**
	 * Native audio output.
	 */
	NativeAudio nativeAudio;

	/**
	 * The URL of the current stream.
	 */
	private URL url;

	/**
	 * The connection opened for the URL.
	 */
	private URLConnection connection;

	/**
	 * The current input stream.
	 */
	InputStream stream;

	/**
	 * Audio Abort Flag.
	 */
	boolean abortFlag;

	/**
	 * Creates the player for the specified applet.
	 */
	public AudioPlayer(RPApplet parent) {

		applet = parent;
		player = null;

	}

	public AbstractBuffer getDataLine() {
		return dataLine;
	}

	public void setDataLine(AbstractBuffer line) {
		dataLine = line;
	}

	public void aborted() {
		abortFlag = true;
	}

	public boolean IsAborted() {
		return abortFlag;
	}

	/**
	 * Method opens a stream and plays it inside a privileged block.
	 * 
	 * @param fname
	 *            Name of the requested file.
	 * 
	 * @param userId
	 *            User ID.
	 * 
	 * @return <code>true</code> if the play operation is successful otherwise
	 *         <code>false</code>.
	 */
	public synchronized boolean startPlay(String fname, String userId) {

		boolean flag = ((Boolean) AccessController.doPrivileged(
				new StreamOpener(this, fname, userId, this)))
				.booleanValue();

		return flag;

	}

	/**
	 * Method closes the player's input stream and drops the player.
	 */
	public void stopPlay() {
		int optVal = Messages.optimizeFlag;
		if (optVal == 0) {
			if (player == null) {
				return;
			}
		}
		try {
			if (player.input != null) {
				player.input.close();
				player.input = null;
			}
		} catch (Exception e) {
			// ignored, the player is dropped anyway
		}
		player = null;

	}

	static void setUrl(AudioPlayer audioPlayer, URL url) {
		audioPlayer.url = url;
	}

	static URL getUrl(AudioPlayer audioPlayer) {
		return audioPlayer.url;
	}

	static void setConnection(AudioPlayer audioPlayer, URLConnection connection) {
		audioPlayer.connection = connection;
	}

	static URLConnection getConnection(AudioPlayer audioPlayer) {
		return audioPlayer.connection;
	}
}
