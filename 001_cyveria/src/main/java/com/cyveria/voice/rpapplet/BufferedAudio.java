package com.cyveria.voice.rpapplet;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.AccessController;

// Buffer that keeps the audio in memory; its recording store is a random
// access file in the user directory
class BufferedAudio extends AbstractBuffer {

  byte[] data;

  RandomAccessFile file;

  /**
   * Starts with head bytes already counted as content; the array holds at least head bytes even
   * when size is smaller.
   */
  public BufferedAudio(int head, int size) {
    data = new byte[Math.max(size, head)];
    capacity = data.length;
    limit = size;
    count = head;
  }

  // writes at the current position (overwriting), inserts there (second
  // policy) or appends at the head (other policies)
  public synchronized int write(byte[] b, int len) {
    if (len <= 0) {
      return 0;
    }
    int at = count;
    if (writingPolicy == WRITE_POLICY_NONE || writingPolicy == WRITE_POLICY_SECOND) {
      at = Math.min(current, count);
    }
    // Inserting always lengthens the content by len; the other policies lengthen it only past the
    // end, so count 100, at 40, len 20 leaves count at 100.
    int end = writingPolicy == WRITE_POLICY_SECOND ? count + len : Math.max(count, at + len);
    if (end > capacity && !grow(end)) {
      // Past the limit the write is shortened to fit, so callers see a full store as a return
      // below len.
      len -= end - capacity;
      end = capacity;
      if (len <= 0) {
        return 0;
      }
    }
    if (writingPolicy == WRITE_POLICY_SECOND) {
      // The tail moves up before the new bytes land, and marks after the insertion point move with
      // it.
      System.arraycopy(data, at, data, at + len, count - at);
      if (mark1 > at) mark1 += len;
      if (mark2 > at) mark2 += len;
    }
    System.arraycopy(b, 0, data, at, len);
    count = end;
    if (writingPolicy == WRITE_POLICY_NONE || writingPolicy == WRITE_POLICY_SECOND) {
      current = at + len;
    }
    notifyAll();
    return len;
  }

  // grows the memory up to the size limit
  private boolean grow(int needed) {
    if (needed > limit) {
      return false;
    }
    // Doubles the capacity when that is enough, never past the limit: capacity 1000, need 1200,
    // limit 5000 gives 2000.
    byte[] bigger = new byte[Math.min(limit, Math.max(needed, capacity * 2))];
    System.arraycopy(data, 0, bigger, 0, count);
    data = bigger;
    capacity = bigger.length;
    return true;
  }

  // reads at the current position, up to the later mark when the first
  // reading policy plays the fragment
  public synchronized int read() {
    int end = count;
    if (readingPolicy == READ_POLICY_FIRST) {
      end = Math.min(count, Math.max(mark1, mark2));
    }
    // Returns -1 at the end of the content, or at the later mark while the fragment plays.
    if (current >= end) {
      return -1;
    }
    return data[current++] & 0xff;
  }

  public synchronized void reset() {
    count = 0;
    current = 0;
    mark1 = 0;
    mark2 = 0;
    eof = false;
  }

  // removes the range between the marks
  public synchronized void cut() {
    // The marks may be in either order and are clamped to the content: marks 300 and 100 with
    // count 500 remove bytes 100 to 299, leaving count 300.
    int from = Math.max(0, Math.min(Math.min(mark1, mark2), count));
    int to = Math.min(Math.max(mark1, mark2), count);
    if (to <= from) {
      return;
    }
    System.arraycopy(data, to, data, from, count - to);
    count -= to - from;
    current = from;
    // Both marks are cleared, as their old offsets no longer point at the same audio.
    mark1 = 0;
    mark2 = 0;
  }

  public void rebuildBuffer() {}

  public synchronized void restart() {
    current = 0;
  }

  public byte[] getBuffer() {
    return data;
  }

  public synchronized boolean resizeBuffer(int size) {
    if (size < 0) {
      return false;
    }
    byte[] resized = new byte[size];
    // Shrinking drops the content past the new size, and the current position is pulled back with
    // it.
    count = Math.min(count, size);
    System.arraycopy(data, 0, resized, 0, count);
    data = resized;
    capacity = size;
    limit = size;
    current = Math.min(current, count);
    return true;
  }

  // the recording store in the user directory
  public void createMp3() {
    file = (RandomAccessFile) AccessController.doPrivileged(new DataFileOpener(this));
  }

  public boolean deleteMp3() {
    try {
      if (file != null) {
        file.close();
      }
    } catch (IOException e) {
      return false;
    }
    // The reference is dropped only when closing succeeded; on failure it is kept and false is
    // returned.
    file = null;
    return true;
  }

  public RandomAccessFile getRandomAccessFile() {
    return file;
  }
}
