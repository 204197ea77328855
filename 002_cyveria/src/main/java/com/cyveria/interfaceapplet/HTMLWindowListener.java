/*
 * Receives messages from the RPLib library and turns chosen commands into JavaScript call strings
 * for the page that holds the applet. The constructor captures the browser window through
 * JSObject. messageReceived picks a string template by command and inserts the event parameters,
 * each escaped by escapeScriptText. It then starts a new ScriptEvalThread with the result and this
 * listener. getWindow lets other code in the package read the captured window from a listener
 * instance.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpapplet.RPLibEvent;
import com.cyveria.voice.rpapplet.RPLibListener;

import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Implement the RPLibListener interface to create a listener class which can 
 * listen to the messages coming from the external lib.
 * 
 */

public class HTMLWindowListener implements RPLibListener 
{
  /**
   * Browser window for the page holding the applet, set once in the constructor and read back
   * through getWindow.
   */
  private JSObject window;

/**
 * Constructor
 *
 * @param applet      applet
 */
  public HTMLWindowListener(Applet applet) 
  {
    window = JSObject.getWindow(applet);
  }
  
/**
 * This method will be invoked by RPLib whenever it finds new messages.
 *
 * @param event  an event from the library
 */
  public void messageReceived(RPLibEvent event) 
  {
	// Two commands end processing here, before any script text is built.
	boolean control = event.getCommand().equals(decode(""));

    if (control || event.getCommand().equals(decode(""))) 
    {
      return;
    }

    String callscriptfunc = null;
    // Stays false when the command matches none of the branches below, so an unrecognised command
    // produces no script call.
    boolean sendToJS      = false;

	if (event.getCommand().equals(decode(""))) 
	{
	  // Parameters go through escapeScriptText so quotes or line breaks cannot end the script
	  // string early; a null parameter stays null and string concatenation writes it as the text
	  // null.
	  callscriptfunc = decode("") + escapeScriptText(event.getParam1()) + decode("");
      sendToJS = true;
    } 
    else if (event.getCommand().equals(decode(""))) 
    {
      // This form places the second parameter before the first in the generated call.
      callscriptfunc = decode("")
        + escapeScriptText(event.getParam2())
        + decode("")
        + escapeScriptText(event.getParam1())
        + decode("");

      sendToJS = true;
    } 
    else if (event.getCommand().equals(decode(""))) 
    {
      callscriptfunc = decode("") + escapeScriptText(event.getParam1()) + decode("");
      sendToJS = true;
    } 
    else if (event.getCommand().equals(decode(""))) 
	{
      callscriptfunc = 
        decode("")
        + escapeScriptText(event.getParam1())
        + decode("");

      sendToJS = true;
    } 
    else if (event.getCommand().equals(decode(""))) 
    {
      callscriptfunc = 
        decode("")
              + escapeScriptText(event.getParam2())
              + decode("")
              + escapeScriptText(event.getParam1())
              + decode("");

      sendToJS = true;
    } 
    else if (event.getCommand().equals(decode(""))) 
    {
      callscriptfunc = decode("")
        + escapeScriptText(event.getParam2())
        + decode("")
        + escapeScriptText(event.getParam1())
        + decode("");

      sendToJS = true;
    } 
    else if (event.getCommand().equals(decode(""))) 
    {
      callscriptfunc = decode("")
        + escapeScriptText(event.getParam2()) + decode("")
        + escapeScriptText(event.getParam1()) + decode("");

      sendToJS = true;
    }

    // Compose and execute the call in JavaScript
    if (sendToJS) 
    {
      // The catch covers only building and starting the thread; a failure while the script runs
      // happens on that thread and is not reported here.
      try 
      {
        (new ScriptEvalThread(this, callscriptfunc)).start();
      } 
      catch (Exception ex) 
      {
        System.out.println(decode("") + ex);
      }
    }
  }

  static JSObject getWindow(HTMLWindowListener window1) 
  {
    return window1.window;
  }

  // Escapes text for use inside a JavaScript string literal
  private static String escapeScriptText(String value)
  {
    // Null comes back as null rather than as an empty string.
    if (value == null)
    {
      return null;
    }
    // The extra 16 characters are only starting capacity for escapes; the buffer grows if more are
    // needed.
    StringBuffer sb = new StringBuffer(value.length() + 16);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      // Backslash and both quote characters get a leading backslash, for example a'b becomes a\'b.
      if (c == '\\' || c == '\'' || c == '"')
      {
        sb.append('\\').append(c);
      }
      else if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<' || c == '>')
      {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int p = hex.length(); p < 4; p++)
        {
          sb.append('0');
        }
        sb.append(hex);
      }
      else
      {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  // Decodes an XOR-encoded string constant
  private static String decode(String s)
  {
    // Each character is XORed with one of five keys picked by its position modulo 5, so positions
    // 0, 5 and 10 share a key; running the method twice returns the input.
    char[] chars = s.toCharArray();
    for (int pos = 0; pos < chars.length; pos++)
    {
      int key;
      switch (pos % 5)
      {
        case 0:
          key = 64;
          break;
        case 1:
          key = 55;
          break;
        case 2:
          key = 27;
          break;
        case 3:
          key = 94;
          break;
        default:
          key = 87;
          break;
      }
      chars[pos] = (char) (chars[pos] ^ key);
    }
    return new String(chars);
  }
}
