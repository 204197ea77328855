/*
 * Runnable that builds and shows a message frame, meant to run on a thread of its own so the
 * caller does not wait for it. setParams has to be called before run, to supply the observer and
 * the text. The frame is centred on the screen for a 520 by 100 size.
 */
package com.cyveria.interfaceapplet;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Observer;

public class DialogFrameThread implements Runnable {
	String message = new String();
	Observer observer;
	
	public void setParams(Observer obs, String m) {
		observer=obs;
		message=m;
	}

	public void run() {
		try {
			DialogFrame df = new DialogFrame(message);
			// The observer is attached and the size set only when Messages.branchFlag is 0;
			// otherwise the frame is shown with no observer at its default size.
			if(Messages.branchFlag == 0){
				if (observer != null) {
					df.addObserver(observer);
				}
				df.setSize(new Dimension(520, 100));
			}
		  Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();
		  // Centres a 520 by 100 frame; on a 1920 by 1080 screen the corner lands at (960 - 260,
		  // 540 - 50) = (700, 490).
		  df.setLocation((int)(scrDim.width/2) - (int)(520/2), (int)(scrDim.height/2) - (int)(100/2));
		  df.setVisible(true);
		  df.show();
		}
		catch (Exception e) {
			// Failures are printed rather than rethrown, so the thread ends quietly.
			System.out.println(decodeString("")+e);
		}
	}

	// XOR-decodes an encoded string literal with a five-character key
	private static String decodeString(String str) {
		 char[] chars = str.toCharArray();
		 int sz = chars.length;
		 for (int i = 0; i < sz; i++) {
		   switch (i % 5) {
			 case 0:
			   chars[i] ^= '\016';
			   break;
			 case 1:
			   chars[i] ^= 'x';
			   break;
			 case 2:
			   chars[i] ^= 'S';
			   break;
			 case 3:
			   chars[i] ^= '(';
			   break;
			 case 4:
			   chars[i] ^= 'B';
			   break;
		   }
		 }
		 return new String(chars);
	   }
}
