/*
 * Downloads one URL into a local file inside a privileged action, for
 * NativeLibraryLoader.downloadFile. The whole body is gathered in memory, up to the expected size,
 * while the applet's progress value is updated, and then written in one go. The Boolean result is
 * true only when exactly the expected number of bytes arrived. On URL or I/O failure the shared
 * libraryReady flag is cleared and false is returned.
 */
package com.cyveria.voice.rpapplet;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.PrivilegedAction;

/**
 * This class performs the actions to download files from the internet.
 */
final class UrlDownloadAction implements PrivilegedAction {

	final NativeLibraryLoader loader;

	private final int expectedSize;

	private final String sourceUrl;

	private final String targetPath;

	UrlDownloadAction(NativeLibraryLoader loader, int expectedSize,
			String sourceUrl, String targetPath) {
		this.loader = loader;
		this.expectedSize = expectedSize;
		this.sourceUrl = sourceUrl;
		this.targetPath = targetPath;

	}

	public Object run() {

		int numRead;
		int defaultBufferSize = 4096;
		byte[] buffer = new byte[defaultBufferSize];
		// The whole file is held in memory at its expected size until it is written at the end.
		// With expectedSize 0, the first check below writes an empty file and returns true.
		byte[] sc = new byte[expectedSize];
		int totalRead = 0;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(sourceUrl);
			System.out.println(decode("")
					+ sourceUrl + decode(""));
			URLConnection ucon = url.openConnection();
			System.out.println(decode(""));

			is = ucon.getInputStream();
			DataInputStream in = new DataInputStream(new BufferedInputStream(
					is));
			fos = new FileOutputStream(new File(targetPath));

			boolean endOfStream = false;

			while (true) {
				// the bytes read are written once the expected size is read or the stream ends
				if (totalRead == expectedSize || endOfStream) {
					// Progress is set to 100 here even when the stream ended early.
					loader.applet.setJsDll(100);
					fos.write(sc, 0, totalRead);
					in.close();
					is.close();
					fos.close();
					System.out.println(String.valueOf(totalRead) + decode(""));

					// a stream that ends early leaves the file short: a failed download
					return new Boolean(totalRead == expectedSize);
				}

				// The read length is capped at the bytes still missing, so sc can not overflow and
				// extra bytes from the server are never read.
				numRead = in.read(buffer, 0, Math.min(defaultBufferSize, expectedSize - totalRead));

				
				// The end of the stream only sets a flag. The next pass writes what was read and
				// returns false when that is short.
				if (numRead == -1) {
					System.out.println(decode(""));
					endOfStream = true;
					continue;
				}
				
				// copy new read data (numRead bytes) to array
				System.arraycopy(buffer, 0, sc, totalRead, numRead);
				
				
				// For example, with expectedSize 10000, two reads of 4096 bring totalRead to 8192
				// and the progress to 81.
				int percentDownloaded = (int) ((totalRead += numRead) * 100 / expectedSize);
				
				//progress bar increase
				loader.applet.setJsDll(percentDownloaded);
				}

		}

		catch (MalformedURLException e) {
			System.err.println(e.toString());
			e.printStackTrace();
			Messages.getInstance().libraryReady = false;

			return new Boolean(false);

		}

		catch (IOException e) {
			// The streams opened so far are closed, ignoring close errors, before failure is
			// reported.
			System.out.println(decode(""));
			e.printStackTrace();
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException ex) {
			}
			Messages.getInstance().libraryReady = false;
			return new Boolean(false);
		}

	}

	// XORs each character with a key chosen by its position
	private static String decode(String s) {
		if (s.length() == 0) return s;
		char ach[] = s.toCharArray();
		int i = 0;
		do {
			char ch = ach[i];
			switch (i % 5) {
					default:
					ach[i] = (char) (ch ^ 57);
					break;
					case 1:
					ach[i] = (char) (ch ^ 98);
					break;
					case 3:
					ach[i] = (char) (ch ^ 24);
					break;
					case 0:
					ach[i] = (char) (ch ^ 39);
					break;
					case 2:
					ach[i] = (char) (ch ^ 97);
					break;
			}
			i++;
		} while (i < ach.length);
		return new String(ach);
	}
}
