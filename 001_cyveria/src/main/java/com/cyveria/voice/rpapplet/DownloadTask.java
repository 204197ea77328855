package com.cyveria.voice.rpapplet;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.PrivilegedAction;

/**
 * This class runs as an action within a thread which is
 * executed with appropriate privileges. It attempts to
 * download an audio file from a server and starts
 * streaming it.
 */
final class DownloadTask implements PrivilegedAction
{

   /* ----- location of the file to be downloaded ------ */
   private final String baseUrl;
   private final String resourceName;
   final AudioPlayer owner;
   private final AudioPlayer parent;

   

   /* The class constructor stores a reference to the AudioPlayer object
      that is updated by the run method while the file is downloaded.*/
   DownloadTask(AudioPlayer parent, String URLbase, String file, AudioPlayer app) {
      this.owner=parent;
      this.baseUrl = URLbase;
      this.resourceName = file;
      this.parent = app;
   };

   /* This method is executed within a privileged thread in order to obtain
      an audio file from a server */
   public Object run() {
      int flag=Messages.controlFlag;

      // try to obtain an audio file from the server
      System.out.println(new StringBuffer(decodeString("")).append(baseUrl).toString());
      System.out.println(new StringBuffer(decodeString("")).append(resourceName).toString());
      String address = new StringBuffer(String.valueOf(baseUrl)).append(resourceName).toString();

      if (flag == 0) {
         if(resourceName.charAt(resourceName.length()-1) == '/'){
            System.out.println(decodeString(""));
            owner.applet.setStatus(-10, decodeString(""));
            return new Boolean(false);
         }
         System.gc();
      }

      try {
         AudioPlayer.setUrl(owner, new URL(address));
      } catch (MalformedURLException e) {
         System.out.println(decodeString(""));
         return new Boolean(false);
      }

      try {
         // attempt to access the file and open a stream to it.
         AudioPlayer.setConnection(owner, AudioPlayer.getUrl(owner).openConnection());
         AudioPlayer.getConnection(owner).setRequestProperty(decodeString(""),decodeString(""));
         AudioPlayer.getConnection(owner).setUseCaches(false);
         owner.stream = AudioPlayer.getConnection(owner).getInputStream();
         Messages.getInstance().contentLength = AudioPlayer.getConnection(owner).getContentLength();

         Messages.getInstance().contentFrames = Messages.getInstance().contentLength / Messages.getInstance().blockSize;
         Messages.getInstance().contentDuration = Messages.getInstance().contentFrames * Messages.getInstance().timeScale; //duration in seconds
         Messages.getInstance().contentSeconds = (int)(Messages.getInstance().contentDuration)%60;      //second
         Messages.getInstance().contentMinutes = ((int)(Messages.getInstance().contentDuration/60.0))%60;  //minute
         Messages.getInstance().contentHours = (int)(Messages.getInstance().contentDuration/3600.0);     //hour
         owner.applet.setDuration( (int)Messages.getInstance().contentDuration);

         if (flag == 0) {
            owner.applet.player.mp3Store.getRandomAccessFile().close();

            owner.dataLine=new BufferedAudio(0,
               Messages.getInstance().durationSeconds * Messages.getInstance().blockCount * Messages.getInstance().blockSize);

            owner.dataLine.setWritingPolicy(AbstractBuffer.WRITE_POLICY_THIRD);

            owner.applet.setStatus(9, new StringBuffer(decodeString("")).append(resourceName.substring(resourceName.lastIndexOf("")+1,resourceName.length())).toString());

            owner.line = new StreamLoader(parent,owner.stream,owner.dataLine);

            System.out.println(new StringBuffer(decodeString("")).append(AudioPlayer.getConnection(owner).getContentLength()).toString());

            owner.applet.setStatus(8, decodeString(""));
         }

         waiting:
         while(true) {
            Thread.sleep(100);

            int errorCode=owner.line.errorCode;
            // wait until the loader reports an error or a valid header
            do {
               if(errorCode==0 && !owner.line.headerValid) {
                  continue waiting;
               }
               errorCode = owner.line.errorCode;
            } while (flag != 0);

            if(errorCode==0 && owner.line.headerValid) {
               System.out.println(decodeString(""));
               owner.applet.player.jStreamPlay(owner.dataLine);
               owner.line.setAllowSetFilledOperation(true);
               break;
            }

            owner.applet.STOP_RP();

            if(errorCode==-13) owner.applet.report(-13,decodeString(""));

            if(errorCode==-16) owner.applet.report(-16,decodeString(""));

            owner.dataLine.deleteMp3();

            owner.applet.player.mp3Store.createMp3();

            owner.applet.setStatus(-14, decodeString(""));

            return new Boolean(false);
         }
      } catch( Exception e ) {
         System.out.println(decodeString(""));
         e.printStackTrace();
         return new Boolean(false);
      }
      return new Boolean(true);
   }

   private static String decodeString(String s) {
      if (s.length() == 0) return s;
      // convert string to a char array
      char[] array = s.toCharArray();
      int i = 0;
      boolean forcebreak;
      if (array.length <= 1) {
         forcebreak = false;
      } else {
         forcebreak = true;
      }
      while (true) {
         if (forcebreak) {
            if (i >= array.length) break;
            forcebreak = false;
         } else {
         
            char[] anotherArray = array;
            int position = i;
            while (true) {
               // XOR with the array element
               char c = anotherArray[position];
               
               char key = 0;
               switch (i % 5) {
                  case 0:
                     key = (char) (119);
                     break;
                  case 1:
                     key = (char) (33);
                     break;
                  case 2:
                     key = (char) (75);
                     break;
                  case 3:
                     key = (char) (86);
                     break;
                  default:
                     key = (char) (37);
               }
               anotherArray[position] = (char) (c ^ key);
               i++;
			   
               if (array.length != 0) {
                  forcebreak = true;
                  break;
               }
			   
               anotherArray = array;
			   
               position = array.length;
            }
			
         }
      }

      // return decoded value as a string
      return new String(array);
   }
}
