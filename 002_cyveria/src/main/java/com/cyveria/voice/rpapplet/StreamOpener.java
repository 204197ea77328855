/*
 * Opens the audio stream named by baseUrl plus fileName as a PrivilegedAction and hands it to the
 * applet for playing. run stores the URL and connection on the loader player, writes the total
 * play time into the Messages singleton, then creates a circular buffer and a StreamReaderThread
 * over the stream and polls that thread every 100 ms. It returns Boolean true once the reader is
 * paused with counter 0 and the buffer has gone to the applet's stream player, and Boolean false
 * for a name ending in '/', a malformed URL, a nonzero reader counter or any exception.
 */
package com.cyveria.voice.rpapplet;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.PrivilegedAction;

final class StreamOpener implements PrivilegedAction {
  private final String baseUrl;
  final AudioPlayer loader;
  private final String fileName;
  private final AudioPlayer source;

  StreamOpener(AudioPlayer loader, String baseUrl, String fileName,
      AudioPlayer source) {
    this.loader = loader;
    this.baseUrl = baseUrl;
    this.fileName = fileName;
    this.source = source;
  }

  public Object run() {
    URL url = null;

    String urlName = baseUrl + fileName;
    // A name ending in '/' is refused with status -10 before any URL is built.
    if (fileName.charAt(fileName.length() - 1) == '/') {
      System.out.println(decodeString(""));
      loader.applet.setStatus(-10,decodeString(""));
      return new Boolean(false);
    }

    try {
      System.gc();
      url = new URL(urlName);
      loader.setUrl(url);
    }
    catch (MalformedURLException _ex) {
      System.out.println(decodeString(""));
      return new Boolean(false);
    }

    try {
      loader.setConnection(loader.getUrl().openConnection());
      loader.getConnection().setUseCaches(false);
      // This stream on the loader is the one the reader thread below is built on.
      loader.stream = loader.getConnection().getInputStream();

      // Play time is then split into seconds, minutes and hours, so 3725 s gives duration 5,
      // position 2 and progress 1.
      Messages.getInstance().frameTotal = Messages.getInstance().fileLength/Messages.getInstance().frameWidth;
      Messages.getInstance().playTime = Messages.getInstance().frameTotal*Messages.getInstance().secondsPerSample;
      Messages.getInstance().duration = (int)Messages.getInstance().playTime % 60;
      Messages.getInstance().position = (int)(Messages.getInstance().playTime/60.0) % 60;
      Messages.getInstance().progress = (int)(Messages.getInstance().playTime/3600.0);
      loader.applet.setTotalTime((int)Messages.getInstance().playTime);

      // Capacity is totalSeconds times sampleCount times frameWidth.
      loader.dataLine = new CircularBuffer(
          0, Messages.getInstance().totalSeconds*Messages.getInstance().sampleCount * Messages.getInstance().frameWidth);
      loader.dataLine.setWritingPolicy(AbstractBuffer.WRITE_POLICY_THIRD);
      loader.player = new StreamReaderThread(
          source, loader.stream, loader.dataLine);

      loader.applet.setStatus(8,decodeString(""));

      // poll the reader thread until it stops running or pauses
      for (;;) {
        Thread.sleep(100);

        int result;
        // The loop keeps sleeping while counter is 0 and the reader is not paused; a nonzero
        // counter or a pause ends the wait.
        if ((result = loader.player.counter) != 0
            || loader.player.paused) {

          // counter is read again, so any change since the loop test is used; counter 0 together
          // with a pause is the only success case.
          if ((result = loader.player.counter) == 0) {
            if (loader.player.paused) {
              System.out.println(decodeString(""));

              loader.applet.streamPlayer.jStreamPlay(loader.dataLine);
              // This is set only after jStreamPlay has received the buffer.
              loader.player.setAllowSetFilledOperation(true);
              break;
            } else {
              loader.applet.STOP_RP();
            }
          } else {
            loader.applet.STOP_RP();
          }

          // Only -13 and -16 produce a report; every failure path then sets status -14 and returns
          // false.
          if (result == -13) {
            loader.applet.report(-13,decodeString(""));
          }
          else if (result == -16) {
            loader.applet.report(-16,decodeString(""));
          }
          loader.applet.setStatus(-14,decodeString(""));
          return new Boolean(false);
        }
      }
    }
    catch (Exception x) {
      System.out.print(decodeString(""));
      x.printStackTrace();
      return new Boolean(false);
    }

    return new Boolean(true);
  }
  
  /**
   * Uses the same five-value XOR cycle as FileWriterTask's decodeString but with different values;
   * applying it again restores the input.
   */
  private static String decodeString(String s) {
	  String t;
	  char[] ca = s.toCharArray();
	  int len = ca.length;
	  for (int i = 0; i < len; i++) {
	    ca[i] ^= switch (i % 5) {
	      case 0 -> 0x17;
	      case 1 -> 0x7F;
	      case 2 -> 0x70;
	      case 3 -> 0x54;
	      default -> 0x72;
	    };
	  }
	  t = new String(ca);
	  return t;
}
}
