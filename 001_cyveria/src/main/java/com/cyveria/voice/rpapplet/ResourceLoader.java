/*
 * Starts a worker thread on construction that uploads a recorded audio buffer, then tells the
 * applet whether the upload failed or finished. Messages postMode chooses the path. When it is
 * null, PageReader sends the buffer in blocks through openStreamFor and openRangeStream. Otherwise
 * a single POST carries a length line, a record header, a wave header and all the samples. Both
 * paths judge the server by the first line of its reply, and true from the checks means failure.
 * The Messages singleton and the sequentially read buffer are shared by every step.
 */
package com.cyveria.voice.rpapplet;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;

class ResourceLoader implements Runnable {
	Thread		worker;
	RPApplet 			applet;
	AbstractBuffer 		buffer;

	public ResourceLoader(RPApplet applet, AbstractBuffer buffer) {

		this.applet = applet;
		this.buffer = buffer;

		// Fields are assigned before start, so run sees them; the upload begins as soon as the
		// object is constructed.
		worker = new Thread(this);
		worker.start();
	}

	public void run() {
		load();
	}

	private void load() {

		boolean bResult = checkSource();

		// True from checkSource means the upload failed.
		if (bResult) {
			Messages.getInstance().statusMessage = decode("");
			applet.uploadFailed();
		}
		else {
			Messages.getInstance().statusMessage = decode("");
			applet.uploadFinished();
		}
	}


	private boolean checkSource( ) {
		boolean bResult;

		// Null postMode selects block-wise upload; any other value selects one POST.
		if (Messages.getInstance().postMode == null)
			bResult = verifyPrivileged( );
		else
			bResult = verifyResponse( );

		return bResult;
	}

	private boolean verifyResponse( ) {
		boolean returnValue = false;
		String  line = "";
		DataInputStream sdis = null;

		try {

			// In post mode openStream ignores these arguments. A null stream from a failed post
			// makes the read below throw, and the catch records that as failure.
			sdis = new DataInputStream( openStream("", 0, 0, null ) );

			//Create reader
			BufferedReader stReader = new BufferedReader( new InputStreamReader( sdis ) );

			// Reading first line
			line = stReader.readLine();

			System.out.println(line);

			// Only the expected first line counts as success; the stream is closed on both
			// branches.
			if (!line.equals(decode(""))) {
				returnValue = true;
				sdis.close();
			}
			else {
				sdis.close();
			}


		}
		catch ( Exception e ) {
			System.out.println( decode("") );
			returnValue = true;
			if (sdis != null) {
				try {
					sdis.close();
				}
				catch (Exception ex) {
					// no stream was opened under it
				}
			}
		}

		return returnValue;
	}



	/**
	 * Runs PageReader with privileges and unboxes its Boolean result.
	 */
	private boolean verifyPrivileged( ) {
		return ((Boolean) AccessController.doPrivileged(
				new PageReader( this ))).booleanValue();
	}

	private InputStream openStream(String pstrRequest, int pnOffset, int pnByteSize, byte[] pbtDataToSend) {


		// Uses the same postMode test as checkSource, so each mode reaches its own sender.
		if (Messages.getInstance().postMode == null) {

			return openRangeStream(pstrRequest, pnOffset, pnByteSize, pbtDataToSend);
		}
		else {

		 	return openPostStream();
		}
	}

	private InputStream openPostStream() {
	   URLConnection urlConn;
	   InputStream stream = null;
	   OutputStream ost = null;

	   try {
				URL url = new URL( Messages.getInstance().serverUrl);

				System.out.println(url);

				// Create connection
				urlConn = url.openConnection();

				// Output is enabled so the body can be posted, and caching is turned off so each
				// upload reaches the server.
				urlConn.setDoInput(true);
				urlConn.setDoOutput(true);
				urlConn.setUseCaches(false);
				urlConn.setRequestProperty(decode(""), decode(""));


				// Post our data
				ost = urlConn.getOutputStream();
				String       lastNumber = "";


			// Record insertion
				int      recordLength;
				// The header is kept in Messages so debug output can print it, and it is cleared
				// once it has been sent.
				Messages.getInstance().recordHeader = Messages.getInstance().recordPrefix + Messages.getInstance().recordId + decode("");
				recordLength = Messages.getInstance().recordHeader.getBytes().length + buffer.size() ;
				// The body length is the header bytes plus the samples plus 56. For example, a
				// 20-byte header and 10000 samples give 10076.
				recordLength += 56;
				lastNumber = Messages.getInstance().lengthPrefix + recordLength + decode("") + decode("");

				// Debug info
				if (Messages.getInstance().debug) {
					System.out.println(lastNumber);
					System.out.println(Messages.getInstance().recordHeader);
				}

				ost.write((Messages.getInstance().lengthPrefix + recordLength + decode("") + decode("") ).getBytes());
				ost.write(Messages.getInstance().recordHeader.getBytes());

				// Data block
				WaveHeader header = new WaveHeader( buffer.size(), Messages.getInstance().sampleRate);
				ost.write(header.getHeader(), 0 , header.getHeader().length);
				// The buffer must be a BufferedAudio. Any other AbstractBuffer throws
				// ClassCastException, which ends in verifyResponse's catch as a failure.
				ost.write(((BufferedAudio)buffer).getBuffer(), 0 , buffer.size());

				ost.flush();
				ost.close();
				ost = null;
				// The reply is read only after the body is flushed and closed.
				Messages.getInstance().recordHeader = "";

				// Start receiving response from server
				stream = urlConn.getInputStream();


	   }
	   catch (MalformedURLException eMurl) {
			// On either caught error the method returns null.
			System.out.println( decode("") );
	   }
	   catch (IOException e) {
			System.out.println( decode("") );
			closeQuietly(ost);
	   }

		return stream;
	}

	private InputStream openRangeStream( String pstrRequest, int pnOffset, int pnByteSize, byte[] pbtDataToSend) {
	   URLConnection urlConn;
	   InputStream stream = null;
	   OutputStream ost = null;

	   try {
				URL url = new URL( Messages.getInstance().serverUrl);

				System.out.println(url);

				// Create connection
				urlConn = url.openConnection();

				urlConn.setDoInput(true);
				urlConn.setDoOutput(true);
				urlConn.setUseCaches(false);
				urlConn.setRequestProperty(decode(""), decode(""));


				// Post our data
				ost = urlConn.getOutputStream();
				String       lastNumber = decode("");


				// Static request
				ost.write(pstrRequest.getBytes());


				// Data block
				if (pbtDataToSend != null)
					ost.write(pbtDataToSend, 0, pbtDataToSend.length);

				// The data array is sized to the requested count, and read fills it from the
				// buffer's current position; pnOffset is used only in the log line.
				byte data[] = new byte[pnByteSize];

				System.out.println(decode("") + pnOffset);

				buffer.read(data, 0, pnByteSize);


				ost.write(data, 0 , data.length);
				// The trailing text is written after the data block.
				ost.write(lastNumber.getBytes());

				ost.flush();
				ost.close();
				ost = null;

				// Start receiving response from server
				stream = urlConn.getInputStream();

	   }
	   catch (MalformedURLException eMurl) 
	   {
			System.out.println( decode("") );
			eMurl.printStackTrace();
	   }
	   catch (IOException e) 
	   {
			System.out.println( decode("") );
			e.printStackTrace();
			closeQuietly(ost);
	   }
	   catch (IndexOutOfBoundsException e) 
	   {
			// A buffer read or write with sizes out of range lands here and returns null.
			System.out.println( decode("") );
			e.printStackTrace(System.out);
			closeQuietly(ost);
	   }

	   return stream;
	}

	// closes the request stream that a failed write left open
	private static void closeQuietly(OutputStream ost) {
		if (ost != null) {
			try {
				ost.close();
			}
			catch (IOException e) {
			}
		}
	}

	/**
	 * Lets PageReader reach the private openStream of a given loader.
	 */
	static InputStream openStreamFor(ResourceLoader loader, String pstrRequest, int pnOffset, int pnByteSize, byte[] pbtDataToSend) {
		return loader.openStream(pstrRequest, pnOffset, pnByteSize, pbtDataToSend);
	}

	// Decodes an obfuscated string literal
	private static String decode(String s) {
		// Same character XOR as PageReader, with a different cycle of five keys.
		if (s.length() == 0) return s;
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 23;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 48;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 53;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars);
	}
}
