/*
 * Uploads the loader's audio buffer in blocks of Messages blockSize, sending one request per
 * block, as a PrivilegedAction. For each block it builds request text from Messages fields. It
 * then calls ResourceLoader.openStreamFor, which writes that text and the next bytes of the
 * buffer, and opens the reply. The reply's first line decides whether to go on, and the remaining
 * lines are printed. A Boolean true means failure: either an unexpected first line or any
 * exception. False comes back after every block is accepted, and the applet's progress indicator
 * ends at 100.
 */
package com.cyveria.voice.rpapplet;

import java.io.DataInputStream;
import java.security.PrivilegedAction;
import java.util.Enumeration;

final class PageReader implements PrivilegedAction {

		final ResourceLoader loader;

		PageReader( ResourceLoader loader ) {

			this.loader = loader;
		}

		public Object run() {
			boolean returnValue = false;
			String  line = "";
			DataInputStream sdis = null;

			try {
				int nWrittenBytes = 0;
				// With an empty buffer the loop never runs and no request is sent, so the division
				// below never sees zero and the method returns false.
				int fileSize = loader.buffer.count;
				System.out.println( decode("") + fileSize);

				int nPart = 0;

				System.out.println( decode("") + fileSize / Messages.getInstance().blockSize );

				int nProgress;
				int nToSend;

				while (nWrittenBytes < fileSize) {

					// For example, 3000 of 10000 bytes written gives 30.
					nProgress = 100 * nWrittenBytes / fileSize;
					loader.applet.setProgressIndicator(nProgress);

					// Building first line
					String szClassAdd;

					if (nWrittenBytes == 0)
						 szClassAdd = decode("");
					else
						szClassAdd = decode("");


					String    szRequest = decode("") + szClassAdd + decode("") + decode("")
					+ decode("") + decode("")
					+ decode("") + decode("") + decode("") + Messages.getInstance().requestTarget
					+ decode("");


					// Add operation mode
					if (nPart == ((fileSize - 1) / Messages.getInstance().blockSize)) {
						// The last part index is (fileSize-1)/blockSize. With 10000 bytes and a
						// block size of 4096 that index is 2, so only the third request gets the
						// extra text appended.
						System.out.println(decode(""));
						szRequest += decode("");
					}
					else {
						System.out.println(decode("") + nPart);
					}

					for (Enumeration e = Messages.getInstance().requestParameters.keys(); e.hasMoreElements() ;) {
						String     strKey = (String)e.nextElement();
						szRequest = szRequest + decode("") + strKey +  "" + decode("") + decode("") + (String) Messages.getInstance().requestParameters.get(strKey) + decode("");
					}

					szRequest += decode("") + Messages.getInstance().recordId + "" + decode("") + decode("") + decode("") + decode("");


					// Send the next block; the first one carries the wave header
					if (nWrittenBytes == 0) {
						// Only the first block carries the wave header, built from the whole
						// buffer size and the sample rate, and it is written ahead of the data.
						WaveHeader header = new WaveHeader( loader.buffer.size(), Messages.getInstance().sampleRate);

				 		// Capped at the bytes left: 10000 bytes in blocks of 4096 gives sends of
				 		// 4096, 4096 and 1808.
				 		nToSend = Math.min(fileSize - nWrittenBytes, Messages.getInstance().blockSize);
						sdis = new DataInputStream( loader.openStreamFor( loader, szRequest, nWrittenBytes, nToSend, header.getHeader()) );
					}
					else {

						// Blocks
						nToSend = Math.min(fileSize - nWrittenBytes, Messages.getInstance().blockSize);
						sdis = new DataInputStream( loader.openStreamFor( loader, szRequest, nWrittenBytes, nToSend, null) );
					}

					// The counters must advance for every block, because openRangeStream reads the
					// buffer sequentially and uses the offset only for logging.
					nPart++;
					nWrittenBytes += nToSend;

					System.out.println( decode("") + sdis);

					// Reading first line
					line = sdis.readLine();

					System.out.println(line);

					while (sdis.available() > 0)
					{
						System.out.println(sdis.readLine());
					}


					// Any first line other than the expected one stops the upload and reports
					// failure. A reply with no line gives null here, the call throws, and the
					// catch also reports failure.
					if (!line.equals(decode(""))) {
						returnValue = true;
						sdis.close();
						sdis = null;
						return new Boolean(true);
					}
					else {
						sdis.close();
						sdis = null;
					}
				}

				loader.applet.setProgressIndicator(100);
			}
			catch (Exception ecl) {
				System.out.println( decode("") + ecl );
				ecl.printStackTrace();
				// Every exception counts as a failed upload.
				returnValue = true;
				if (sdis != null) {
					try {
						sdis.close();
					}
					catch (Exception e) {
						// no stream was opened under it
					}
				}
			}

			return new Boolean(returnValue);
		}

		// Decodes an obfuscated string literal
		private static String decode(String s) {
			// XORs each character with a key that cycles through five values by position; an empty
			// input comes back unchanged.
			if (s.length() == 0) return s;
			char[] chars = s.toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 5) {
					case 0:
						key = 100;
						break;
					case 1:
						key = 9;
						break;
					case 2:
						key = 9;
						break;
					case 3:
						key = 99;
						break;
					default:
						key = 114;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			} while (i < chars.length);
			return new String(chars);
		}
};
