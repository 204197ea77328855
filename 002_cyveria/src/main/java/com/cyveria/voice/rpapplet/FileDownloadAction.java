/*
 * Downloads the resource at src into the file dest as a privileged action, expecting exactly size
 * bytes. When Messages.optimizeFlag is zero, run reads chunks of at most 4096 bytes into an
 * in-memory array, reports a percentage to the loader's applet after each chunk, then writes the
 * collected bytes to dest in one call and closes the streams. The result is true only when the
 * count reached size; both I/O catches clear Messages' libraryReady and return false.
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
 * Downloads a URL into a local file and reports the progress to the applet.
 */
final class FileDownloadAction implements PrivilegedAction {

	/**
	 * Loader that owns this action.
	 */
	final NativeLibLoader loader;

	private final int size;

	private final String src;

	private final String dest;

	FileDownloadAction(NativeLibLoader loader, int size,
			String src, String dest) {
		this.loader = loader;
		this.size = size;
		this.src = src;
		this.dest = dest;
	}

	/**
	 * @return Boolean, <code>true</code> if the download succeeded.
	 */
	public Object run() {
		int optVal = Messages.optimizeFlag;
		Boolean bool2;
		int i = 0;
		byte[] buffer = new byte[4096];
		// Holds the whole download. With size zero, i already equals size, so nothing is read and
		// an empty file is written with result true.
		byte[] byteArray = new byte[size];
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;

		try {
			URL localURL = new URL(src);
			System.out.println(decode("") + src + decode(""));
			URLConnection conn = localURL.openConnection();
			System.out.println(decode(""));

			inputStream = conn.getInputStream();

			DataInputStream bufferedInputStream = new DataInputStream(
					new BufferedInputStream(inputStream));

			fileOutputStream = new FileOutputStream(new File(
					dest));

			boolean flag2 = (optVal == 0);

			while (true) {
				DataInputStream localObject2 = null;
				boolean finished;

				if (flag2) {
					if (i != size) {
						flag2 = false;
						continue;
					}
					finished = true;
				} else {
					localObject2 = bufferedInputStream;
					finished = false;
				}

				while (true) {
					if (!finished) {
						// Never asks for more than the bytes still missing, so i cannot pass size;
						// size 10000 reads 4096, 4096 and then 1808.
						int j = localObject2.read(buffer, 0, Math.min(buffer.length, size - i));
						int base = j;
						int count = -1;
						if (optVal == 0) {
							// End of stream before size bytes goes straight to the write step with
							// i short of size, so the result is false.
							if (j == -1) {
								System.out.println(decode(""));

								if (optVal == 0) {
									finished = true;
									continue;
								}
							}
							System.arraycopy(buffer, 0, byteArray, i, j);
							base = i;
							count = j;
						}
						i = base + count;
						// Integer percentage of bytes received: with size 10000 the chunks above
						// report 40, 81 and 100.
						int ipercept = ((i) * 100) / (size);
						loader.applet.setJsDll(ipercept);
						flag2 = true;
						break;
					}

					int j1 = 100;
					loader.applet.setJsDll(j1);
					// Writes only the i bytes actually received, so a short stream leaves a
					// truncated file.
					fileOutputStream.write(byteArray, 0, i);
					localObject2 = bufferedInputStream;

					if (optVal == 0) {
						localObject2.close();
						inputStream.close();
						fileOutputStream.close();

						System.out.println(i + decode(""));
						return new Boolean(i == size);
					}
					finished = false;
				}
			}
		} catch (MalformedURLException e) {
			// URL parsing fails before any stream is opened, so nothing needs closing here.
			System.err.println(e.toString());
			e.printStackTrace();
			Messages.getInstance().libraryReady = false;
			bool2 = new Boolean(false);

		} catch (IOException e2) {
			System.out.println(decode(""));
			e2.printStackTrace();
			try {
				if (fileOutputStream != null) fileOutputStream.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e3) {
			}
			Messages.getInstance().libraryReady = false;
			bool2 = new Boolean(false);

		}

		return bool2;
	}

	/**
	 * XORs each character with a five-character key chosen by index modulo 5.
	 */
	private static String decode(String s) {
		char[] ac = s.toCharArray();
		int i = 0;
		// the key is applied at least once, so the input must not be empty
		do {
			char c;
			switch (i % 5) {
			case 0:
				c = '\023';
				break;
			case 1:
				c = '\023';
				break;
			case 2:
				c = 'W';
				break;
			case 3:
				c = 'i';
				break;
			default:
				c = 'J';
				break;
			}
			ac[i] = (char) (ac[i] ^ c);
		} while (++i < ac.length);
		return new String(ac);
	}

}
