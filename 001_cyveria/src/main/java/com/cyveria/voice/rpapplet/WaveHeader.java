/*
 * Builds and parses little-endian RIFF/WAVE headers that have a fmt chunk, an optional fact chunk
 * and a data chunk. The constructor lays out a fixed 58-byte header with 1 channel, sizes taken
 * from Messages and the given sample rate, and parseHeader walks the same layout in a byte array
 * to fill a new instance. Both depend on the shared static Messages.controlFlag: when it is 0,
 * bounds checks and validation run. The constructor flips EmptyButton.controlToggle when the flag
 * is not 0, and parseHeader increments the flag when that toggle is set, so the two affect later
 * calls through this shared state.
 */
package com.cyveria.voice.rpapplet;

import com.cyveria.interfaceapplet.buttons.EmptyButton;

final class WaveHeader
{
    final int riffId;
    int riffSize;
    final int waveId;
    final int fmtId;
    int fmtSize;
    short audioFormat;
    final short numChannels;
    int sampleRate;
    short blockAlign;
    int byteRate;
    short bitsPerSample;
    final int factId;
    int factSize;
    int sampleCount;
    final int dataId;
    int dataLength;
    /**
     * 12 bytes of RIFF header, plus 8+18 for fmt, 8+4 for fact and 8 for the data chunk header,
     * gives 58.
     */
    public static final int DEFAULT_HEADER_SIZE = 58;
    byte[] header;
    boolean headerValid;
    int headerSize;
    static final boolean DEBUG = false;

    public WaveHeader(final int dataLength, final int sampleRate) {
        this.riffId = 1179011410;
        this.waveId = 1163280727;
        this.fmtId = 544501094;
        this.fmtSize = 18;
        this.audioFormat = (short)Messages.getInstance().formatTag;
        this.numChannels = 1;
        this.sampleRate = 8000;
        this.blockAlign = Messages.getInstance().bytesPerSample;
        this.byteRate = 8000 * Messages.getInstance().bytesPerSample;
        this.bitsPerSample = (short)(8*Messages.getInstance().bytesPerSample);
        this.factId = 1952670054;
        this.factSize = 4;
        this.dataId = 1635017060;
        this.header = new byte[DEFAULT_HEADER_SIZE];
        this.headerValid = false;
        this.headerSize = 0;
        this.headerSize = DEFAULT_HEADER_SIZE;
        // The 8000 Hz values assigned above are replaced here by the argument, and byteRate is
        // recomputed from it.
        this.sampleRate = sampleRate;
        this.byteRate = sampleRate * this.blockAlign;
        this.sampleCount = dataLength;
        this.dataLength = dataLength;
        // riffSize counts everything after the first 8 bytes; for example, dataLength 1000 gives
        // 1000+58-8 = 1050.
        this.riffSize = dataLength + this.headerSize - 8;
        // Each write returns the number of bytes it wrote, so each nN is the offset of the next
        // field, ending at 58.
        int n = 0;
        int n2 = n + writeInt(this.riffId, this.header, n);
        int n3 = n2 + writeInt(this.riffSize, this.header, n2);
        int n4 = n3 + writeInt(this.waveId, this.header, n3);
        int n5 = n4 + writeInt(this.fmtId, this.header, n4);
        int n6 = n5 + writeInt(this.fmtSize, this.header, n5);
        int n7 = n6 + writeShort(this.audioFormat, this.header, n6);
        int n8 = n7 + writeShort((short)1, this.header, n7);
        int n9 = n8 + writeInt(this.sampleRate, this.header, n8);
        int n10 = n9 + writeInt(this.byteRate, this.header, n9);
        int n11 = n10 + writeShort(this.blockAlign, this.header, n10);
        // The sample size is written as four bytes so that the fmt body comes to 18 bytes.
        int n12 = n11 + writeInt(this.bitsPerSample, this.header, n11);
        int n13 = n12 + writeInt(this.factId, this.header, n12);
        int n14 = n13 + writeInt(this.factSize, this.header, n13);
        int n15 = n14 + writeInt(this.sampleCount, this.header, n14);
        int n16 = n15 + writeInt(this.dataId, this.header, n15);
        int n17 = n16 + writeInt(this.dataLength, this.header, n16);
        this.headerValid = true;
        if (Messages.controlFlag != 0) {
            EmptyButton.controlToggle = !EmptyButton.controlToggle;
        }
    }
    
    
    
    /**
     * Stores the least significant byte first: 0x01020304 becomes 04 03 02 01 at n2..n2+3. The
     * caller must leave room for four bytes, and the return value is the offset step.
     */
    public static byte writeInt(final int n, final byte[] array, final int n2) {
        array[n2 + 3] = (byte)((n & 0xFF000000) >> 24);
        array[n2 + 2] = (byte)((n & 0xFF0000) >> 16);
        array[n2 + 1] = (byte)((n & 0xFF00) >> 8);
        array[n2 + 0] = (byte)(n & 0xFF);
        return 4;
    }
    
    private byte writeShort(final short n, final byte[] array, final int n2) {
        array[n2 + 1] = (byte)((n & 0xFF00) >> 8);
        array[n2 + 0] = (byte)(n & 0xFF);
        return 2;
    }
    
    /**
     * Returns null only when controlFlag is 0 and the header is not valid.
     */
    public byte[] getHeader() {
        if (Messages.controlFlag == 0 && !this.headerValid) {
            return null;
        }
        return this.header;
    }
    
    public int getSamplingFrequency() {
        return this.sampleRate;
    }
    
    public int getHeaderSize() {
        return this.headerSize;
    }
    
    /**
     * With controlFlag 0, an offset with fewer than four bytes after it yields 0 instead of an
     * index error.
     */
    public static int readInt(final byte[] array, final int n) {
        int first = n;
        if (Messages.controlFlag == 0) {
            if (n > array.length - 4) {
                return 0;
            }
            first = array[n + 0];
        }
        final int n2 = (first & 0xFF) | ((array[n + 1] & 0xFF) << 8) | ((array[n + 2] & 0xFF) << 16) | ((array[n + 3] & 0xFF) << 24);
        return n2;
    }
    
    /**
     * The cast to short makes values of 0x8000 and above negative.
     */
    public static short readShort(final byte[] array, final int n) {
        int first = n;
        if (Messages.controlFlag == 0) {
            if (n > array.length - 2) {
                return 0;
            }
            first = array[n];
        }
        final short n2 = (short)((first & 0xFF) | ((array[n + 1] & 0xFF) << 8));
        return n2;
    }
    
    /**
     * A WaveHeader(0, 0) serves only as a holder whose fields are overwritten; problems are
     * collected in headerInvalid and reported as null at the end, so later fields are still read.
     */
    public static WaveHeader parseHeader(final byte[] array) {
        int n = Messages.controlFlag;
        boolean headerInvalid = false;
        final WaveHeader header = new WaveHeader(0, 0);
        int n2 = 0;
        int n4 = readInt(array, n2);
        n2 += 4;
        if (n == 0) {
            if (n4 != header.riffId) {
                headerInvalid = true;
            }
            n4 = readInt(array, n2);
        }
        n2 += 4;
        header.riffSize = n4;
        // The WAVE and fmt tags are stepped over without being compared.
        readInt(array, n2);
        n2 += 4;
        header.headerSize = 12;
        readInt(array, n2);
        n2 += 4;
        header.fmtSize = readInt(array, n2);
        n2 += 4;
        int i = 0;
        n4 = header.fmtSize;
        if (n == 0) {
            // An 18-byte fmt body signals that the sample size is stored in four bytes further
            // down.
            if (n4 == 18) {
                i = 1;
            }
            n4 = readShort(array, n2);
        }
        n2 += 2;
        header.audioFormat = (short)n4;
        n4 = readShort(array, n2);
        n2 += 2;
        if (n == 0) {
            // Only mono data passes; the parsed channel count is checked but not stored.
            if (n4 != 1) {
                headerInvalid = true;
            }
            n4 = readInt(array, n2);
        }
        n2 += 4;
        header.sampleRate = n4;
        header.byteRate = readInt(array, n2);
        n2 += 4;
        header.blockAlign = readShort(array, n2);
        n2 += 2;
        short bitsPerSample = 0;
        if (n == 0) {
            // an 18 byte fmt chunk stores the sample size in four bytes
            if (i != 0) {
                bitsPerSample = (short)readInt(array, n2);
            }
            else {
                bitsPerSample = readShort(array, n2);
            }
        }
        header.bitsPerSample = bitsPerSample;
        header.headerSize += 8 + header.fmtSize;
        // The next tag is located from fmtSize rather than the running offset, so fmt bodies of
        // any size are skipped correctly.
        n2 = (12 + (8 + header.fmtSize));
        final int factId = readInt(array, n2);
        n2 += 4;
        // With a 4-byte fact chunk, headerSize grows from 38 to 50, and the data chunk header
        // below brings it to 58.
        if (n == 0 && factId == header.factId) {
            final int factSize = readInt(array, n2);
            n2 += 4;
            n2 += factSize;
            header.factSize = factSize;
            header.headerSize += 8 + factSize;
            if (readInt(array, n2) != header.dataId) {
                headerInvalid = true;
            }
            n2 += 4;
        }
        else if (n == 0 && factId != header.dataId) {
            headerInvalid = true;
        }
        header.dataLength = readInt(array, n2);
        n2 += 4;
        if (n == 0) {
            header.headerSize += 8;
            if (headerInvalid) {
                return null;
            }
        }
        // Parsing while the toggle is set raises the shared flag, which changes how later reads
        // and checks behave.
        if (EmptyButton.controlToggle) {
            n++;
            Messages.controlFlag = n;
        }
        return header;
    }
    
    /* Returns true when the header is inconsistent or its sample rate is not supported. */
    private static boolean isInvalid(final WaveHeader waveHeader) {
        int n = Messages.controlFlag;
        boolean b = false;
        // For example, 8000 samples per second with blockAlign 2 must give byteRate 16000.
        if (waveHeader.sampleRate * waveHeader.blockAlign != waveHeader.byteRate) {
            b = true;
        }
        if (n == 0) {
            if (waveHeader.audioFormat != Messages.getInstance().formatTag) {
                b = true;
            }
            if (waveHeader.numChannels != 1) {
                b = true;
            }
            // Applies the same size rule the constructor uses to fill riffSize.
            if (waveHeader.riffSize != waveHeader.dataLength + waveHeader.getHeaderSize() - 8) {
                b = true;
            }
            boolean supported = false;
            // The rate must exactly match one entry in Messages.sampleRates.
            for (int i = 0; i < Messages.sampleRates.length; ++i) {
                if (Messages.sampleRates[i] == waveHeader.sampleRate) {
                    supported = true;
                    break;
                }
            }
            if (!supported) {
                b = true;
            }
        }
        return b;
    }
}
