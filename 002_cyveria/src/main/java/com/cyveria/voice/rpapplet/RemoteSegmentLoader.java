/*
 * Walks the owner's segment buffer in blocks of at most Messages.startTime, opening one stream per
 * block through PlaybackLoader.openStreamFor with the block's offset and length, and the stream
 * header only for the first block. Each request path is built from fixed parts, the source URL,
 * every entry of Messages.parameters and the hint, with a suffix on the last block. A reply whose
 * first line differs from the expected value, or any exception, ends run with true; covering the
 * whole buffer returns false.
 */
package com.cyveria.voice.rpapplet;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.security.PrivilegedAction;
import java.util.Enumeration;

/**
 * Requests the buffered segments block by block and reports the progress to
 * the applet.
 */
final class RemoteSegmentLoader implements PrivilegedAction {

	/**
	 * Loader that owns this action.
	 */
	final PlaybackLoader owner;

	RemoteSegmentLoader(PlaybackLoader owner) {
		this.owner = owner;
	}

	/**
	 * @return Boolean, <code>true</code> if a request failed.
	 */
	public Object run() {
		int optVal = Messages.optimizeFlag;
		Boolean bool = Boolean.FALSE;
		DataInputStream input = null;
		try {
			int j = 0; // offset of the next block
			int k = 0; // number of blocks requested so far
			// The length of the segments in the page.
			int segmentLen = owner.segments.size();

			System.out.println(decode("") + segmentLen);

			// Only printed; a startTime of zero throws ArithmeticException here, which the catch
			// turns into a true result.
			int q2 = segmentLen / Messages.getInstance().startTime;
			System.out.println(decode("") + q2);
			String streamType = null;
			boolean flag3 = (optVal == 0);
			outer: while (true) {
				if (flag3) {
					// An empty buffer ends the loop at once, so no request is made and run returns
					// false.
					if (j < segmentLen) {
						flag3 = false;
						continue;
					}
					if (optVal == 0) {
						break;
					}
				} else {
					// Percentage already covered before this block, e.g. 0, 40 and 80 for 2500
					// units in blocks of 1000.
					int j1 = (100 * j) / segmentLen;
					owner.applet.setProgressIndicator(j1);
				}
				streamType = (j == 0) ? decode("") : decode("");
				// Rebuilt for every block, so the parameters appended below do not pile up across
				// blocks.
				String loadingPath = decode("") + streamType + decode("")
						+ decode("") + decode("") + decode("")
						+ decode("") + decode("") + decode("")
						+ Messages.getInstance().sourceUrl + decode("");

				// check whether this is the end block
				if ((optVal == 0)
						&& (k == ((segmentLen - 1) / Messages.getInstance().startTime))) {

					// Reached when k equals the index of the last block, (segmentLen - 1) /
					// startTime; for 2500 units in blocks of 1000 that is the third block, k = 2.
					System.out.println(decode(""));
					loadingPath = loadingPath + decode("");
				} else {
					System.out.println(decode("") + k);
				}

				Enumeration e = Messages.getInstance().parameters
						.keys();
				String param = "";
				String value = "";
				boolean flag2 = (optVal == 0);
				while (true) {
					// Appends one key and its value per pass and sends the request once the
					// enumeration is exhausted.
					if (flag2) {
						if (e.hasMoreElements()) {
							flag2 = false;
							continue;
						}

						String finalPath = loadingPath + decode("")
								+ Messages.getInstance().hint + ""
								+ decode("") + decode("") + decode("")
								+ decode("");

						if (optVal == 0) {
							int length;
							if (j == 0) {
								// the first block is sent with the header
								StreamHeader header = new StreamHeader(
										owner.segments.size(),
										Messages.getInstance().sampleRate);
								// The last block may be short: for 2500 units the lengths are
								// 1000, 1000 and 500.
								length = Math.min(segmentLen - j,
										Messages.getInstance().startTime);
								input = new DataInputStream(PlaybackLoader
										.openStreamFor(owner, finalPath, j,
												length, header.getHeader()));
							} else {
								length = Math.min(segmentLen - j,
										Messages.getInstance().startTime);
								input = new DataInputStream(PlaybackLoader
										.openStreamFor(owner, finalPath, j,
												length, null));
							}

							new BufferedReader(new InputStreamReader(input));
							k++;
							j += length;

							// Only the first line is checked; whatever else is already available
							// is printed and dropped.
							String returnString = input.readLine();

							System.out.println(returnString);

							while (input.available() > 0) {
								System.out.println(input.readLine());
							}

							String expectedReply = decode("");
							if (!returnString.equals(expectedReply)) {
								input.close();
								return new Boolean(true);
							}
							input.close();

							flag3 = true;
							continue outer;
						}
						param = finalPath;
					} else {
						param = (String) e.nextElement();
					}
					value = (String) Messages.getInstance().parameters
							.get(param);
					loadingPath = loadingPath + decode("")
							+ param + decode("") + decode("")
							+ value + decode("");
					flag2 = true;
				}
			}
		}

		catch (Exception e) {

			System.out.println(decode("") + e);
			e.printStackTrace();
			bool = new Boolean(true);
			// Closes a stream left open when the failure came after it was opened.
			if (input != null) {
				try {
					input.close();
				} catch (Exception e2) {
					// no stream was opened under it
				}
			}

		}

		return bool;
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
				c = 'V';
				break;
			case 1:
				c = '>';
				break;
			case 2:
				c = '1';
				break;
			case 3:
				c = '\031';
				break;
			default:
				c = '\017';
				break;
			}
			ac[i] = (char) (ac[i] ^ c);
		} while (++i < ac.length);
		return new String(ac);
	}

}
