/*
 * Builds and parses the 58-byte mono WAVE header used by the voice player, with RIFF, fmt, fact
 * and data chunks all stored little-endian. The constructor takes the format code and bytes per
 * sample from the Messages singleton, adds the given sample rate and frame count, and writes every
 * field into header through writeInt and writeShort. parseHeader reads a byte array with readInt
 * and readShort, checks the RIFF ID, a channel count of one and the data ID, and returns a new
 * object holding the parsed sizes and rates, or null if a check fails.
 */
package com.cyveria.voice.rpapplet;

import com.cyveria.interfaceapplet.buttons.EmptyButton;

final class AudioHeader {
  final int fmtId;
  /**
   * Length of the fmt chunk body: 18 when built, and in parseHeader it sets where the next chunk
   * starts and how bitsPerSample is read.
   */
  int fmtSize;
  //audio_format: PCM = 1 (i.e. Linear quantization) Values other than 1 indicate some form of compression.
  short audioFormat;
  //num_channels: Mono = 1, Stereo = 2, etc.
  final short channels;
  //sample_rate: 8000, 44100, etc.
  int sampleRate;
  //block_align: == NumChannels * BitsPerSample/8
  short blockAlign;
  //byte_rate: == SampleRate * NumChannels * BitsPerSample/8
  int byteRate;
  short bitsPerSample;
  // size of the fact chunk
  int extraSize;
  final int factId;
  int dataSize;
  int frameCount;
  final int riffId;
  int riffSize;
  final int waveId;
  final int dataId;
  /**
   * Bytes before the audio data: 58 for a built header, summed chunk by chunk in parseHeader.
   */
  int headerSize;
  boolean headerReady;
  byte header[];

  /**
   * Layout total: 12 for the RIFF ID, size and WAVE fields, 8 + 18 for the fmt chunk, 8 + 4 for
   * the fact chunk and 8 for the data chunk header, so 12 + 26 + 12 + 8 = 58.
   */
  public static final int HEADER_SIZE = 58;
  static final boolean DEBUG = false;

  public AudioHeader( int frameCount, int sampleRate ) {
	int flag = Messages.optimizeFlag;
	  this.riffId = 0x46464952;  // "RIFF" in little endian
	  this.waveId = 0x45564157;  // "WAVE" in little endian
	  this.fmtId  = 0x20746D66;  // "fmt " in little endian
	
	  this.fmtSize = 18;
	
	  // The format code is not a constant but whatever the channelMask setting holds.
	  this.audioFormat =  (short) Messages.getInstance().channelMask ;
	
	  this.channels = 1;     // mono
	  this.sampleRate = 8000;
			
	  // bitDepth is treated as bytes per sample: for mono, block align equals it and bitsPerSample
	  // is eight times it, so 2 gives blockAlign 2 and 16 bits.
	  this.blockAlign = (short) (Messages.getInstance().bitDepth);
	  this.byteRate = this.sampleRate * Messages.getInstance().bitDepth ;
	  this.bitsPerSample = (short) (8 * Messages.getInstance().bitDepth);
	
	  this.factId = 0x74636166; // "fact" in little endian
	  extraSize = 4;
	  this.dataId = 0x61746164; // "data" in little endian
	  
	  
	  header = new byte[HEADER_SIZE];
	
	  this.headerReady = false;
		  
	  headerSize = 0;
	 

	  headerSize = HEADER_SIZE;
	
	  this.sampleRate = sampleRate;
	  // byteRate is recomputed for the caller's rate, replacing the 8000 Hz value; 11025 Hz with
	  // blockAlign 2 gives 22050.
	  byteRate = this.sampleRate * blockAlign;
	
	  this.frameCount = frameCount;
	  // The data chunk length equals frameCount, so frameCount counts bytes here; the same number
	  // also goes into the fact chunk.
	  this.dataSize = frameCount;
	  
	    // The RIFF size leaves out the 8-byte RIFF ID and size field, so 1000 data bytes give 1000
	    // + 58 - 8 = 1050.
	    riffSize = frameCount + headerSize - 8 ;        
	    int pos = 0;
	    pos += writeInt(riffId, header, pos);
	    pos += writeInt(riffSize, header, pos);
	    pos += writeInt(waveId, header, pos);
	    pos += writeInt(fmtId, header, pos);
	    pos += writeInt(fmtSize, header, pos);
	    pos += writeShort(audioFormat, header, pos);
	    pos += writeShort((short) 1, header, pos); /*overall number of 
	    						channels i.e mono*/
	    pos += writeInt(this.sampleRate, header, pos);
	    pos += writeInt(byteRate, header, pos);
	    pos += writeShort(blockAlign, header, pos);
	    // Written as four bytes, so the 16-bit sample size is followed by a zero 16-bit extension
	    // size, which is why fmtSize is 18 rather than 16.
	    pos += writeInt(bitsPerSample, header, pos);
	    pos += writeInt(factId, header, pos);
	    pos += writeInt(extraSize, header, pos);
	    pos += writeInt(this.frameCount, header, pos);
	    pos += writeInt(this.dataId, header, pos);
	    pos += writeInt(dataSize, header, pos);
	        
	    headerReady = true;
		if(flag!=0) EmptyButton.paintCount++;

  }

  
  /**
   * Stores val lowest byte first, so 0x12345678 becomes 78 56 34 12 at offset through offset + 3;
   * returning 4 lets callers advance pos by the bytes written.
   */
  public static byte writeInt(int val, byte[] destination, int offset)
  {
      destination[3 + offset] = (byte)((val & 0xff000000) >> 24);
      destination[2 + offset] = (byte)((val & 0x00ff0000) >> 16);
      destination[1 + offset] = (byte)((val & 0x0000ff00) >> 8);
      destination[0 + offset] = (byte)(val & 0x000000ff);
      return 4;
  }

  private byte writeShort(short val, byte[] destination, int offset)
  {
      destination[1 + offset] = (byte)((val & '\uFF00') >> 8);
      destination[offset] = (byte)(val & 255);
      return 2;
  }

  
  /**
   * Returns the internal array itself, so a caller that changes it changes this header.
   */
  public byte[] getHeader() 
  {
      return headerReady ? header : null;
  }

  public int getSamplingFrequency() {
	  return sampleRate;
  }

  public int getHeaderSize() {
	 return headerSize;
  }
  
  /**
   * Inverse of writeInt; with fewer than four bytes left it returns 0 without reading, so a
   * cut-off buffer makes the later chunk-ID checks fail and parseHeader return null.
   */
  public static int readInt( byte [] b, int position ){
    if( position > b.length - 4 ){
      return 0;
    } else {
      return ( ( ( b[position+3] & 0xff) << 24 ) | ( ( ( b[position+2] & 0xff) << 16 ) ) | (  ( ( b[position+1] & 0xff ) << 8 ) ) | ( ( b[position+0] & 0xff ) ) );
    }
  }
  /**
   * The short cast keeps the sign, so values above 0x7FFF come back negative.
   */
  public static short readShort( byte [] b, int position ){
    if( position > b.length - 2 ){
      return 0;
    } else {
      return (short)(  ( ( ( b[ position + 1 ] & 0xff) << 8 ) ) | ( ( b[ position + 0 ] & 0xff ) ) );
    }
  }

  

  public static AudioHeader parseHeader( byte [] b ){
    int flag = Messages.optimizeFlag;
    // This instance supplies the chunk ID constants and the mono channel count, and the parsed
    // values overwrite its fields; its header array keeps the bytes the constructor wrote for rate
    // 0 and no frames.
    AudioHeader newHeader = new AudioHeader(0, 0);
    int position = 0;
    int intBuffer = 0;
    short shortBuffer = 0;

    // Read RIFF ID
    intBuffer = readInt( b, position );
    if( intBuffer != newHeader.riffId ){
      return null;
    }
    position += 4;
    
    // Read RIFF Chunk size
    intBuffer = readInt( b, position );
    newHeader.riffSize = intBuffer;
    position += 4;
    
    // Read RIFF format
    intBuffer = readInt( b, position );
    position += 4;
    
    // Set Header size
    newHeader.headerSize = position;
    
    // Read fmt ID
    intBuffer = readInt( b, position );
    position += 4;
    
    // Read chunk size
    intBuffer = readInt( b, position );
    newHeader.fmtSize = intBuffer;
    // An 18-byte fmt body carries a 2-byte extension after bitsPerSample, which is read below as
    // part of one 4-byte int.
    boolean compress = (newHeader.fmtSize == 18);
    position += 4;
    
    // Read data compression
    shortBuffer = readShort( b, position );
    position += 2;
    newHeader.audioFormat = shortBuffer ;
    
    // Read number of channels
    shortBuffer = readShort( b, position );
    position += 2;
    
    // Only mono input is accepted; any other channel count returns null.
    if( shortBuffer != newHeader.channels ){
      return null;
    }
    
    // Read sample rate
    intBuffer = readInt( b, position );
    position += 4;
    newHeader.sampleRate = intBuffer;
    
    // Read average data rate
    intBuffer = readInt( b, position );
    position += 4;
    newHeader.byteRate = intBuffer;
    
    // Read block align
    shortBuffer = readShort( b, position );
    position += 2;
    newHeader.blockAlign = shortBuffer;
    
    // Read bps
    if (compress)
    {
        // Little-endian order puts bitsPerSample in the low 16 bits, so the cast keeps it and
        // drops the extension size.
        intBuffer = readInt( b, position );
        shortBuffer = (short)intBuffer;        
    }
    else
    {
        shortBuffer = readShort( b, position );
    }
    newHeader.bitsPerSample = shortBuffer;
    
    // Adds the fmt chunk's ID, size field and body to the 12 bytes so far, so 12 + 8 + 18 = 38 for
    // the built layout.
    newHeader.headerSize += 4 + 4 + newHeader.fmtSize;
    // the next chunk starts right after the fmt chunk
    position = 12 + 4 + 4 + newHeader.fmtSize;
    
    // Read optional fact chunk
    intBuffer = readInt( b, position );
    position += 4;
    // When there is no fact chunk, the ID just read is checked against dataId directly.
    if ( intBuffer == newHeader.factId)
    {
        intBuffer = readInt( b, position );
        newHeader.extraSize = intBuffer;
        // Skips the fact size field and its body to reach the next chunk ID, moving from 42 to 50
        // when extraSize is 4.
        position += newHeader.extraSize + 4;
        newHeader.headerSize += 4 + 4 + newHeader.extraSize ;
        intBuffer = readInt( b, position );
        position += 4;        
    }
    
    if( intBuffer != newHeader.dataId ){
      return null;
    }
    
    // Read num bytes
    intBuffer = readInt( b, position );
    position += 4;
    newHeader.dataSize = intBuffer;
    
    
    // The data chunk's ID and size field end the header, so 50 + 8 = 58; dataSize is not checked
    // against the buffer length.
    newHeader.headerSize += 4 + 4;

    if (EmptyButton.paintCount != 0) Messages.optimizeFlag = flag + 1;
    return newHeader;
  }

  private static boolean isInvalid( AudioHeader header ){
    if( header.sampleRate * header.blockAlign != header.byteRate ){
      return true;
    } else if( header.audioFormat != Messages.getInstance().channelMask ){
      return true;
    } else if( header.channels != 1 ){
      return true;
    } else if( header.riffSize != 
	       (header.dataSize + header.getHeaderSize() - 8) ){
      return true;
    }
    
    boolean validSample = false;
    for( int i = 0; !validSample && i < Messages.emptyIntArray.length; ++i ){
    	if( Messages.emptyIntArray[ i ] == header.sampleRate ){
    		validSample = true;
    	}
    }
    if( ! validSample ){
    	return true;
    }
   
    return false;
  }
  
}
