/*
 * Streams audio from context.input into context.buffer inside a PrivilegedAction. run() first
 * reads a fixed 100-byte block and parses it with AudioHeader. On success, it copies the data
 * size, format tag and sampling rate into the shared Messages singleton, then derives frame
 * settings, timings and the buffer size from them. The audio bytes left in that block are written
 * first. The rest of the stream follows in 4096-byte reads, and the panel's fill progress is
 * updated along the way. The finally block marks the buffer EOF and closes context.input.
 */
package com.cyveria.voice.rpapplet;

import java.io.EOFException;
import java.io.IOException;
import java.security.PrivilegedAction;

final class StreamReader implements PrivilegedAction{

	final StreamReaderThread context; 
	StreamReader(StreamReaderThread context) {
           this.context=context;
	}


	public Object run() {
		if(Messages.optimizeFlag!=0);
		byte readFrame[] = new byte[4096]; // This buffer holds data read from the input stream before it is written to context.buffer.
		int pcmSize;
		context.buffer.reset();
		// Raises this thread one priority step above its level at entry, before any reading
		// starts.
		Thread.currentThread().setPriority(Thread.currentThread().getPriority()+1);

		try {

			AudioHeader ah = null;
			byte[] headerBuffer=null;

			if (Messages.optimizeFlag==0) {

				// read a (maximum) header length
				headerBuffer  = new byte[100]; // Here, read a complete header block of 100 bytes, then parse it

				int headerBytesRead = 0;

				int received=0;
				// read may return fewer bytes than asked for, so the loop resumes at the offset
				// reached until all 100 bytes are in. A negative count means the stream ended
				// early; it becomes an EOFException, which the catch records as counter -14.
				do {
					received=context.input.read(headerBuffer, headerBytesRead, 100 - headerBytesRead);
					if (received < 0) throw new EOFException();
					headerBytesRead += received; 
				} while (headerBytesRead < 100);
			}

			if (Messages.optimizeFlag==0) {

				ah = AudioHeader.parseHeader(headerBuffer);
				if (ah != null) {
					Messages.getInstance().dataSize=ah.dataSize;
					System.out.println(decodeString("")+Messages.getInstance().dataSize);								   
					Messages.getInstance().channelMask=ah.audioFormat;
					context.owner.panel.player.SetFormatTag(Messages.getInstance().channelMask);

				} else {

					// An unparseable header sets -13, unpauses and marks EOF before returning. The
					// finally block still closes the input.
					context.counter = -13; 
					context.paused = false;
					context.buffer.setEOF(); 	   
					return null; 
				} 

			}

			// frame parameters depend on the format tag
			while (Messages.optimizeFlag==0) {
				// Tag 1 sets bitDepth 2, frameWidth 480, leadTime 4800 and trailTime 3360. Tags 6
				// and 7 set 1, 240, 2400 and 1680. Any other tag keeps the values already in
				// Messages.
				if (Messages.getInstance().channelMask==1) {
					Messages.getInstance().bitDepth=2;
					Messages.getInstance().frameWidth=480;
					Messages.getInstance().leadTime=2400*2;
					Messages.getInstance().trailTime=2400+960;
					break;
				}
				if ((Messages.getInstance().channelMask==6)||(Messages.getInstance().channelMask==7)) {
					Messages.getInstance().bitDepth=1;
					Messages.getInstance().frameWidth=240;
					Messages.getInstance().leadTime=2400;
					Messages.getInstance().trailTime=2400-720;
					break;
				}
				break;	 
			}

			// take over the sampling frequency from the header when it differs
			if (Messages.getInstance().playbackRate!=ah.getSamplingFrequency()) {
				// ratio is dataSize divided by rate times bitDepth; for example, 960000 bytes at
				// 8000 with bitDepth 2 gives 60.0. sampleCount uses integer division, so
				// 8000*2/480 is 33 and secondsPerSample is about 0.0303.
				Messages.getInstance().playbackRate=ah.getSamplingFrequency();
				Messages.getInstance().ratio=Messages.getInstance().dataSize/((double)Messages.getInstance().playbackRate*Messages.getInstance().bitDepth);
				Messages.getInstance().sampleCount=(Messages.getInstance().playbackRate*Messages.getInstance().bitDepth/Messages.getInstance().frameWidth);
				Messages.getInstance().secondsPerSample=1.00/Messages.getInstance().sampleCount;
			}

			int position_progress;
			int timeTrack=context.owner.panel.player.getTimeTrack();
			if (Messages.optimizeFlag==0) {
				// Below totalSeconds, the buffer is sized to the header's dataSize. Otherwise it
				// gets totalSeconds times rate times bitDepth bytes, for example 30*8000*2 =
				// 480000.
				if (timeTrack<Messages.getInstance().totalSeconds) {
					context.buffer.resizeBuffer(Messages.getInstance().dataSize);

					while (Messages.optimizeFlag!=0) {
						context.buffer.resizeBuffer(Messages.getInstance().totalSeconds*Messages.getInstance().playbackRate*Messages.getInstance().bitDepth);
						break;
					} 
				} 	

				else {

					context.buffer.resizeBuffer(Messages.getInstance().totalSeconds*Messages.getInstance().playbackRate*Messages.getInstance().bitDepth);

				}
			}

			// Recomputed unconditionally because the block above runs only when the rate changed,
			// while bitDepth and frameWidth may have just changed with the format tag.
			Messages.getInstance().ratio=Messages.getInstance().dataSize/((double)Messages.getInstance().playbackRate*Messages.getInstance().bitDepth);  
			Messages.getInstance().sampleCount=(Messages.getInstance().playbackRate*Messages.getInstance().bitDepth/Messages.getInstance().frameWidth);
			Messages.getInstance().secondsPerSample=1.00/Messages.getInstance().sampleCount;

			// Splits ratio into whole seconds mod 60, minutes mod 60 and hours. For example, ratio
			// 3725.4 gives duration 5, position 2 and progress 1.
			Messages.getInstance().duration = (int)Messages.getInstance().ratio%60;   
			Messages.getInstance().position= ((int)(Messages.getInstance().ratio/60))%60; 
			Messages.getInstance().progress= (int)(Messages.getInstance().ratio/3600); 
			context.paused = true;
			context.owner.panel.player.reset();

			// discard the header bytes and keep the rest of the 100 bytes
			byte[] dataBuffer = new byte[100];
			// The 100-byte block can already hold audio. With a 44-byte header, bytes 44 to 99 are
			// copied to the front of dataBuffer, and only those 56 bytes are written.
			System.arraycopy(headerBuffer, ah.getHeaderSize(), dataBuffer, 0, 100 - ah.getHeaderSize());
			context.buffer.write(dataBuffer, 100 - ah.getHeaderSize());

			// read a reasonably-sized unit for the platform
			pcmSize = context.input.read(readFrame, 0, readFrame.length); 

			do {

				// and write it to our buffer
				context.buffer.write(readFrame, pcmSize); 

				// Fill progress is the buffer head in hundredths of a percent: a head of 240000 in
				// a 480000-byte buffer gives 5000. Filled seconds divides the head by
				// sampleCount*frameWidth; with 33*480 = 15840, a head of 240000 gives 15.
				if (context.allowSetFilled) {
					int bufferSize= context.buffer.size; 
					float tempD=context.buffer.getHead()/(float)bufferSize;
					position_progress=(int)(10000.0F*tempD);
					context.owner.panel.player.fillProgress=position_progress;
					context.owner.panel.setFillProgress(position_progress); 

					int secondsFilled= (int)(context.buffer.getHead()/((double)Messages.getInstance().sampleCount*Messages.getInstance().frameWidth)); 
					context.owner.panel.setFilledSeconds(secondsFilled);
				}

				pcmSize = context.input.read(readFrame, 0, readFrame.length); 

				// yield is static and applies to the current thread, giving other threads a chance
				// to run between chunks.
				Thread.currentThread().yield();
			} while (pcmSize > 0); 


			context.buffer.setEOF();

		} catch (Exception e) {
			// Any failure after the header read starts, including a short header block, is
			// recorded as -14.
			context.counter = -14;
			context.buffer.setEOF(); 	

		} finally {    	

			// Runs on every exit, including the early return after a bad header. context.input is
			// set to null only if close() succeeds; a failing close prints its stack trace
			// instead.
			context.buffer.setEOF(); 	
			try {
				// close this stream and free up resources
				context.input.close();
				context.input = null;   
			} catch (IOException ioe){
				ioe.printStackTrace();

			}
		}

		return null;
	}
	/**
	 * XORs character k with entry k mod 5 of 64, 40, 67, 76, 49; for example, position 7 uses 67.
	 * Inputs longer than one character go through the for-loop. Zero- or one-character inputs go
	 * through the while-loop.
	 */
	private static String decodeString(String str) {
		int i = 0;
		int j;
		int oprand = 0;
		char ss[] = str.toCharArray();

		for (j = (ss.length > 1 ? 1 : 0); j != 0; j = 0){
			for (int k = i; k < ss.length; k++){
				switch (k % 5) {
				case 0:
					oprand = 64;break;
				case 1:
					oprand = 40;break;
				case 2:
					oprand = 67;break;
				case 3:
					oprand = 76;break;
				default:
					oprand = 49;
				}
				ss[k] = (char)(ss[k] ^ oprand);
			}            
			return new String(ss);
		}
		while (i < ss.length) {
			switch (i % 5) {
			case 0:
				oprand = 64;break;
			case 1:
				oprand = 40;break;
			case 2:
				oprand = 67;break;
			case 3:
				oprand = 76;break;
			default:
				oprand = 49;
			}   
			ss[i] = (char)(ss[i] ^ oprand);
			i++;
		}        
		return new String(ss);
	}
}
