/*
 * Holds the applet's shared settings as static fields and fills them from the HTML applet
 * parameters. setHTMLParameters reads the parameters one after another into a fresh
 * RPAppletLibInitParam, runs checkParams and the per-token checkLicense on the way, then publishes
 * the result to initParam and overwrites the colour fields with any values that parseColor
 * accepts. checkLicense reads a license from a URL formed from the code base and a token, and
 * stores the license's limit in timeLimit, which then caps the port. constructClosingURL later
 * appends the saved-messages state, closingParam and a parameter table to a URL. Because all state
 * is static, setHTMLParameters has to run before other code reads initParam, closingUrl, errorUrl
 * or the colours.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpappletlib.RPAppletLibInitParam;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Messages
{
  /**
   * Default colours; setHTMLParameters replaces each one only when its matching parameter parses
   * as hexadecimal, so a missing or bad value keeps the default.
   */
  public static Color backgroundColor = new Color (232, 232, 227);

  public static Color alertColor = new Color (255, 0, 0);

  public static Color textColor = new Color (0, 0, 0);

  public static Color okColor = new Color (0, 255, 0);

  public static Color borderColor = new Color (192, 192, 192);

  public static final int ONE = 1;
  public static final int TWO = 2;

  public static final boolean ENABLED = true;
  public static final boolean DISABLED = false;

  public static final int bufferSize = 8;

  public static final int mode = TWO;

  public static final boolean debugEnabled = false;

  public static final int pageSize = 2;

  public static int appletWidth = 330;

  public static final int maxCacheSize = 128;

  public static int appletHeight = 330;

  public static final int minPageCount = 2;
  public static final int maxPageCount = 2;

  public static final boolean showLogo  = true;

  public static final boolean showTitle = true;

  public static Color buttonColor = new Color (160, 160, 160);

  public static Color highlightColor = new Color (70, 100, 240);
  public static Color progressColor = new Color (40, 200, 20);
  public static Color errorColor = new Color (240, 50, 80);

  /**
   * Set to true by setHTMLParameters when its parameter equals either of two accepted values; it
   * is never reset to false there.
   */
  public static boolean licenseChecked = false;

  public static final boolean autoStart = false;

  public static final double version = 1.94;

  public static final String emptyText = "";

  public static final String emptyValue = "";

  public static URL baseUrl = null;
  public static Image logoImage = null;

  public static String licenseKey = decryptString("");

  public static int defaultWidth = 22;

  public static int defaultHeight = 22;

  public static Color fontColor = null;

  public static String closingParam = null;

  public static boolean enabledFlag = true;

  public static String userHome = "";

  public static String locationFileName = decryptString("");

  public static int frameX = 0;
  public static int frameY = 0;

  /**
   * Holds default-constructed values until setHTMLParameters replaces the whole object with the
   * one it built.
   */
  public static RPAppletLibInitParam initParam = new RPAppletLibInitParam();


  /**
   * checkLicense overwrites this with the limit read from a passing license before
   * setHTMLParameters compares param.port against it.
   */
  public static int timeLimit = 20;

  /**
   * Port used when the license parameter is absent, equals the disabling value, or no token passes
   * checkLicense.
   */
  public static int defaultPort = 20;

  /**
   * Stored as text by setHTMLParameters; checkLicense parses its host, so it has to be set before
   * any license check.
   */
  public static String documentBase = null;

  public static String licenseSecret = decryptString("");

  public static boolean loadedFlag = false;

  public static URL closingUrl = null;

  public static URL errorUrl = null;

  public static boolean linkEnabled = false;

  public static boolean trialFlag = false;

  /**
   * Result of checkParams; on a failed check checkParams hands back this field's current value
   * instead of false.
   */
  public static boolean licenseValid = false;

  /**
   * Maps an Integer index to the parameter name registered under it; it is static, so
   * registrations from an earlier setHTMLParameters call stay in place.
   */
  public static Hashtable seenParams = new Hashtable ();

  private static int indexOfDelimiter (String text)
  {
    // Tests characters in a fixed priority order and returns the position of the first listed
    // character found, not the leftmost delimiter: for "a/b.c" it returns 3 (the '.') because '.'
    // is tested before '/'. If none occur, the result is -1.
    int index = text.indexOf ('\\');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('.');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf (',');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('/');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf (':');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('?');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('\"');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('<');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('>');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('|');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('@');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('#');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('%');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('^');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('&');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('+');
    if (index != -1)
      {
        return index;
      }
    index = text.indexOf ('*');
    if (index != -1)
      {
        return index;
      }
    return index;
  }

  public static void setHTMLParameters (Applet applet)
  {
    // Built locally and assigned to Messages.initParam only after all init fields have been set.
    RPAppletLibInitParam param = new RPAppletLibInitParam ();

    // Has to come before checkParams and checkLicense, because checkLicense reads the host from
    // documentBase.
    Messages.documentBase = applet.getDocumentBase ().toString ();
    // The code base string is the prefix of every license URL that checkLicense opens.
    param.sessionToken = applet.getCodeBase ().toString ();

    String value = applet.getParameter (decryptString(""));
    if (value != null
        && (value.equals (decryptString("")) || value.equals (decryptString(""))))
      {
        Messages.licenseChecked = true;
        System.out.println(decryptString(""));
      }
    value = applet.getParameter (decryptString(""));

    // A match selects the wider profile (codec 2, 3360 by 480, rate 4800). Any other value gives
    // codec 1 at 1680 by 240 and rate 2400, with quality 7 for the second match and 6 otherwise.
    // An absent parameter gives the same codec-1 profile with quality 7.
    if (value != null && value.equalsIgnoreCase (decryptString("")))
      {
        param.qualityLevel = 1;
        param.codecType = 2;
        param.displayHeight = 480;
        param.bitRate = 4800;
        param.displayWidth = 3360;
      }
    else if (value != null)
      {
        if (value.equalsIgnoreCase (decryptString("")))
          {
            param.qualityLevel = 7;
          }
        else
          {
            param.qualityLevel = 6;
          }
        param.codecType = 1;
        param.displayHeight = 240;
        param.bitRate = 2400;
        param.displayWidth = 1680;
      }
    else
      {
        param.qualityLevel = 7;
        param.codecType = 1;
        param.displayHeight = 240;
        param.bitRate = 2400;
        param.displayWidth = 1680;
      }

    // Its result is only stored; a failed parameter check does not stop the rest of the loading.
    Messages.licenseValid = checkParams (applet, Messages.seenParams);

    // Both numbers share one try, so a non-numeric first value also skips the second; the error is
    // printed and loading goes on.
    try
    {
      String qualityLevelAttr = applet.getParameter (decryptString(""));
      if (qualityLevelAttr != null)
        {
          param.sampleRate = Integer.parseInt(qualityLevelAttr);
        }
      qualityLevelAttr = applet.getParameter (decryptString(""));
      if (qualityLevelAttr != null)
        {
          param.startOffset = Integer.parseInt(qualityLevelAttr);
        }
    }
    catch (Exception ex)
    {
    	 System.out.println (ex);
    	 ex.printStackTrace ();
    }

    String value2 = applet.getParameter(decryptString(""));
    if (value2 != null)
    {
      try
      {
        // A non-numeric timeout is ignored, leaving param.timeout at the value it had before.
        param.timeout = Integer.parseInt(value2);
      }
      catch (NumberFormatException nfe)
      {
      }
    }

    String serverAttr = applet.getParameter(decryptString(""));
    if (serverAttr == null)
      {
        param.serverAddress = decryptString("");
      }
    else
      {
        param.serverAddress = serverAttr;
      }

    // Copy the listed applet parameters into the init parameters
    serverAttr = applet.getParameter(decryptString(""));
    if (serverAttr != null)
      {
        // The table exists only when the name-list parameter is present; each listed name maps to
        // its page value, or to an empty string when the page lacks it.
        param.parameters = new Hashtable ();
        StringTokenizer names = new StringTokenizer(serverAttr, "");
        while (names.hasMoreTokens())
          {
            String name = names.nextToken();
            String paramValue = applet.getParameter(name);
            if (paramValue == null)
              {
                paramValue = "";
              }
            param.parameters.put(name, paramValue);
          }
      }

      serverAttr = applet.getParameter(decryptString(""));
      if (serverAttr != null)
      {
          try {
        	  // A non-numeric port is ignored, keeping the previous port value.
        	  param.port = Integer.parseInt(serverAttr);
          }
          catch (NumberFormatException nfe) {
          }
      }

      serverAttr = applet.getParameter(decryptString(""));
      // Tokens are tried in order, and the first that passes checkLicense ends the loop and caps
      // the port at timeLimit, so a port of 30 with a limit of 20 becomes 20. If the parameter is
      // absent, equals the disabling value, or no token passes, the port becomes defaultPort.
      if (serverAttr == null
      		|| serverAttr.equalsIgnoreCase(decryptString("")))
      {
          param.port = Messages.defaultPort;
          System.out.println(decryptString(""));
      }
      else
      {
        String trialKey = serverAttr;
        StringTokenizer st = new StringTokenizer(trialKey, "");
        trialKey = new String();
        boolean checkResult = false;
        while (st.hasMoreTokens())
          {
            String token = st.nextToken();
            checkResult = checkLicense (param.sessionToken, token);
            if (!checkResult)
            	continue;
            System.out.println(decryptString("") + token + decryptString(""));
            if (param.port > timeLimit)
              {
                param.port = timeLimit;
              }
            break;
          }
        if (!checkResult)
          {
        	  System.out.println(decryptString(""));
          	  param.port = Messages.defaultPort;
          }
      }

    serverAttr = applet.getParameter(decryptString(""));
    if (serverAttr == null)
    {
      param.appId = null;
    }
    else
      {
        param.appId = serverAttr;
        int lastPart = serverAttr.length ();
        lastPart = serverAttr.lastIndexOf ('/');
      }

    // A password parameter wins and userName is cleared; without it, and without the second
    // parameter, both stay null. Otherwise the directory part of the appId URL is joined with the
    // path of the second value and stored as userName and in parameters. If either value is not a
    // valid URL, the raw second value is used unchanged.
    param.password = applet.getParameter (decryptString(""));
    String param2 = applet.getParameter (decryptString(""));
    if (param.password != null)
      {
        param.userName = null;
      }
    else if (param2 == null)
      {
        param.password = null;
        param.userName = null;
      }
    else
      {
        param.password = null;
        try
          {
            URL u = new URL (param2);
            URL u2 = new URL (serverAttr);
            String p = u2.getPath ().substring (0, u2.getPath ()
                                                .lastIndexOf (""));
            param2 = "" + p.replaceAll (decryptString(""), decryptString("")) + "" + u.getPath () + "";
            param2 = param2.replaceAll (decryptString(""), "");
          }
        catch (MalformedURLException ue)
          {
          }
        param.userName = param2;
        param.parameters.put (decryptString(""), param2);
      }

    String uc = applet.getParameter (decryptString(""));
    try
      {
        // The fixed default closing URL is built first so it can be restored if the page's value
        // does not form a URL.
        Messages.closingUrl = new URL (decryptString(""));
      }
    catch (MalformedURLException notused)
      {
      }
    if (uc != null)
      {
        URL u = Messages.closingUrl;
        try
          {
            // getPort returns -1 when the document base has no explicit port, so 80 is
            // substituted, giving for example host plus port 80 in the rebuilt URL.
            int port = applet.getDocumentBase ().getPort ();
            if (port == -1)
              {
                port = 80;
              }
            // A value with the matching prefix is treated as relative and gets the document base's
            // protocol, host and port put in front of it.
            if (uc.startsWith (""))
              {
                uc = applet.getDocumentBase ().getProtocol ()
                    + decryptString("")
                    + applet.getDocumentBase ().getHost () + ""
                    + String.valueOf(port)
                    + uc;
              }
            Messages.closingUrl = new URL (uc);
            if (Messages.closingUrl == null)
              {
                Messages.closingUrl = u;
                System.out.println(decryptString("")
                                   + uc
                                   + decryptString(""));
              }
          }
        catch (Exception ex2)
          {
            System.out.println(decryptString("")
                               + uc
                               + decryptString(""));
            // Any failure to build the URL restores the default captured in u.
            Messages.closingUrl = u;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    // Reset on every call, so errorUrl stays null unless this call's parameter forms a valid URL.
    Messages.errorUrl = null;
    if (serverAttr != null)
    {
      try
        {
          int port = applet.getDocumentBase ().getPort ();
          if (port == -1)
            {
              port = 80;
            }
          if (serverAttr.startsWith (""))
            {
              serverAttr = applet.getDocumentBase ().getProtocol ()
                  + decryptString("")
                  + applet.getDocumentBase ().getHost () + ""
                  + String.valueOf(port)
                  + serverAttr;
            }
          Messages.errorUrl = new URL (serverAttr);
          if (Messages.errorUrl == null)
            {
              Messages.errorUrl = null;
              System.out.println(decryptString("")
                                 + serverAttr
                                 + decryptString(""));
            }
        }
      catch (Exception ex2)
        {
          System.out.println(decryptString("")
                             + serverAttr
                             + decryptString(""));
          Messages.errorUrl = null;
        }
      }

    serverAttr = applet.getParameter (decryptString(""));
    // Only an exact match with either value changes linkEnabled; any other value leaves its
    // earlier state.
    if (serverAttr != null)
      {
        if (serverAttr.equals (decryptString("")))
          {
            Messages.linkEnabled = true;
          }
        if (serverAttr.equals (decryptString("")))
          {
            Messages.linkEnabled = false;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));

    // Absent means false; a value matching neither accepted word leaves param.autoStart as the
    // init class set it.
    if (serverAttr == null)
      {
        param.autoStart = false;
      }
    else
      {
        if (serverAttr.equalsIgnoreCase (decryptString("")))
          {
            param.autoStart = true;
          }
        if (serverAttr.equalsIgnoreCase (decryptString("")))
          {
            param.autoStart = false;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    // 10240 is used both when the parameter is missing and when it is not an integer.
    if (serverAttr == null)
      {
        param.channelCount = 10240;
      }
    else
      {
        try
          {
            param.channelCount = Integer.valueOf (serverAttr);
          }
        catch (NumberFormatException nfe)
          {
            // the default buffer size holds
            param.channelCount = 10240;
          }
      }

    // Publishes the completed init parameters; any code reading initParam before this sees the
    // previous object.
    Messages.initParam = param;

    // Each of the following colour parameters is applied only if parseColor returns a colour;
    // otherwise the current static value stays.
    serverAttr = applet.getParameter (decryptString(""));
    Color color;
    if (serverAttr != null)
      {
        color = Messages.parseColor (serverAttr);
        if (color != null)
          {
            Messages.borderColor = color;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    if (serverAttr != null)
      {
        color = Messages.parseColor (serverAttr);
        if (color != null)
          {
            Messages.buttonColor = color;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    if (serverAttr != null)
      {
        color = Messages.parseColor (serverAttr);
        if (color != null)
          {
            Messages.backgroundColor = color;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    if (serverAttr != null)
      {
        color = Messages.parseColor (serverAttr);
        if (color != null)
          {
            Messages.alertColor = color;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    if (serverAttr != null)
      {
        color = Messages.parseColor (serverAttr);
        if (color != null)
          {
            Messages.okColor = color;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    if (serverAttr != null)
      {
        color = Messages.parseColor (serverAttr);
        if (color != null)
          {
            Messages.textColor = color;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    if (serverAttr != null)
      {
        color = Messages.parseColor (serverAttr);
        if (color != null)
          {
            Messages.highlightColor = color;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    if (serverAttr != null)
      {
        color = Messages.parseColor (serverAttr);
        if (color != null)
          {
            Messages.progressColor = color;
          }
      }

    serverAttr = applet.getParameter (decryptString(""));
    if (serverAttr != null)
      {
        color = Messages.parseColor (serverAttr);
        if (color != null)
          {
            Messages.errorColor = color;
          }
      }
  }

  static Color parseColor (String colorValue)
  {
    int value;
    try
      {
        // Reads the text as hexadecimal RGB: "FF8000" gives 0xFF8000, so red 255, green 128 and
        // blue 0 at full opacity. A leading '#' or a value above 7FFFFFFF fails to parse.
        value = Integer.parseInt (colorValue, 16);
      }
    catch (NumberFormatException ex)
      {
        System.out.println(decryptString("")
                           + colorValue);
        // Null tells callers to keep their current colour rather than apply one.
        return null;
      }

    Color color = new Color (value);
    return (color);
  }

  private static boolean checkLicense (String cb, String token)
  {
    // The license URL is the code base with the token appended, so a token is a path relative to
    // the applet's code base.
    String key = cb + token;
    try
    {
	    String host = new URL (Messages.documentBase).getHost ();
	    System.out.println(decryptString("")
	                       + token
	                       + decryptString("")
	                       + host);
	    URL license = new URL (key);

	    DataInputStream in = new DataInputStream (license.openStream ());
	    LicenseChecker lc;
	    try
	    {
	      // The checker is built from licenseSecret and the downloaded stream; a failure while
	      // building it counts as a failed license.
	      lc = new LicenseChecker (licenseSecret, in);
	    }
	    catch (Exception ex)
	    {
	      System.out.println(decryptString(""));
	      return false;
	    }
	    finally
	    {
	      // Closes the stream on both outcomes of construction, and before checkURL and checkDate
	      // run.
	      in.close ();
	    }

	    // The license has to match the host of the page the applet was loaded from and pass its
	    // date check; either failure rejects the token.
	    if (!lc.checkURL (host))
	    {
	      System.out.println(decryptString(""));
	      return false;
	    }

	    if (!lc.checkDate ())
	    {
	      System.out.println(decryptString(""));
	      return false;
	    }

	    // Only a fully accepted license changes timeLimit, which the caller then uses to cap the
	    // port.
	    timeLimit = lc.getTimeLimit ();
	    return true;
    }
    catch (MalformedURLException e)
    {
      System.out.println(decryptString("")
                         + e);
      return false;
    }
    catch (IOException ie)
    {
      System.out.println(decryptString("")
                         + ie);
      return false;
    }
    catch (Exception ex)
    {
      // Any other exception also counts as a failed license, so a single bad token never aborts
      // the token loop.
      System.out.println(decryptString("") + ex);
      return false;
    }
  }

  public static URL constructClosingURL (URL uc, Hashtable params)
  {
    // Works on a clone so that removing the excluded key does not change the caller's table.
    Hashtable p = (Hashtable)params.clone ();
    if (p.containsKey (decryptString("")))
      {
        p.remove (decryptString(""));
      }

    try
      {
        String ostring = uc.toString ();
        String dmStr = ostring + decryptString("");
        // One of two segments is appended depending on whether the dispatcher reports saved voice
        // messages.
        if (Dispatcher.getInstance ().isVoiceMessagesSaved ())
          {
            dmStr = dmStr + decryptString("");
          }
        else
          {
            dmStr += decryptString("");
          }
        dmStr = dmStr + decryptString("");
        dmStr = dmStr + URLEncoder.encode (closingParam, decryptString(""));

        // Hashtable key order is unspecified, so the order of the appended pairs can differ
        // between runs; each value is URL-encoded, keys are appended as they are.
        Enumeration enumerator = p.keys ();
        while (enumerator.hasMoreElements ())
          {
            String key = (String)enumerator.nextElement ();
            String value = (String)p.get (key);
            value = URLEncoder.encode (value, decryptString(""));
            dmStr = dmStr + "" + key + "" + value;
          }
        uc = new URL (dmStr);
      }
    catch (Exception euc)
      {
        // Any exception while building or encoding returns null instead of a partial URL.
        uc = null;
      }
    return uc;
  }

  // Registers the parameter name under its index (0..255); an index already used by another name fails
  private static boolean checkIndexedParam (String name,
                                            String val,
                                            Hashtable seenParams)
  {
    int index = -1;
    try
      {
        // A value that is not an integer fails the check at once.
        index = Integer.parseInt (val);
      }
    catch (NumberFormatException e)
      {
        System.out.println(decryptString("") + val + decryptString("") + name + " " + e);
        return false;
      }

    // Only indexes 0 to 255 are accepted, so "255" passes while "256" or "-1" fails.
    if (index < 0 || index >= 256)
      {
        System.out.println(decryptString("")
                           + index
                           + decryptString("")
                           + name
                           + decryptString(""));
        return false;
      }
    // The same name at the same index is accepted again, so repeating a call with unchanged
    // parameters passes; a different name at a taken index fails.
    if (seenParams.containsKey (new Integer (index)))
      {
        String prevVal = (String)seenParams.get (new Integer (index));
        if (!prevVal.equals (name))
          {
            System.out.println(decryptString("") + prevVal
                               + decryptString("") + name
                               + decryptString("") + index
                               + decryptString(""));
            return false;
          }
        else
          {
            System.out.println(decryptString("") + index
                               + decryptString("") + name
                               + decryptString(""));
            seenParams.put (new Integer (index), name);
            return true;
          }
      }
    else
      {
        System.out.println(decryptString("") + index
                           + decryptString("") + name
                           + decryptString(""));
        seenParams.put (new Integer (index), name);
        return true;
      }
  }

  // Returns the current license state as soon as one indexed parameter check fails
  private static boolean checkParams (Applet applet, Hashtable seenParams)
  {
    String val = applet.getParameter (decryptString(""));
    // Five of the checks always run, using a substitute value when their parameter is missing; the
    // other five run only when their parameter is present, and when skipped, valid keeps the
    // previous check's result.
    boolean valid = checkIndexedParam (decryptString(""), val != null ? (applet.getParameter(decryptString(""))) : decryptString(""), seenParams);
    if (!valid)
      return Messages.licenseValid;

    val = applet.getParameter (decryptString(""));
    if (val != null)
      valid = checkIndexedParam (decryptString(""), applet.getParameter(decryptString("")), seenParams);
    if (!valid)
      return Messages.licenseValid;

    val = applet.getParameter (decryptString(""));
    valid = checkIndexedParam (decryptString(""), val != null ? (applet.getParameter(decryptString(""))) : decryptString(""), seenParams);
    if (!valid)
      return Messages.licenseValid;

    val = applet.getParameter (decryptString(""));
    valid = checkIndexedParam (decryptString(""), val != null ? (applet.getParameter(decryptString(""))) : decryptString(""), seenParams);
    if (!valid)
      return Messages.licenseValid;

    val = applet.getParameter (decryptString(""));
    valid = checkIndexedParam (decryptString(""), val != null ? (applet.getParameter(decryptString(""))) : decryptString(""), seenParams);
    if (!valid)
      return Messages.licenseValid;

    val = applet.getParameter (decryptString(""));
    valid = checkIndexedParam (decryptString(""), val != null ? (applet.getParameter(decryptString(""))) : decryptString(""), seenParams);
    if (!valid)
      return Messages.licenseValid;

    val = applet.getParameter (decryptString(""));
    if (val != null)
      valid = checkIndexedParam (decryptString(""), applet.getParameter(decryptString("")), seenParams);
    if (!valid)
      return Messages.licenseValid;

    val = applet.getParameter (decryptString(""));
    if (val != null)
      valid = checkIndexedParam (decryptString(""), applet.getParameter(decryptString("")), seenParams);
    if (!valid)
      return Messages.licenseValid;

    val = applet.getParameter (decryptString(""));
    if (val != null)
      valid = checkIndexedParam (decryptString(""), applet.getParameter(decryptString("")), seenParams);
    if (!valid)
      return Messages.licenseValid;

    val = applet.getParameter (decryptString(""));
    if (val != null)
      valid = checkIndexedParam (decryptString(""), applet.getParameter(decryptString("")), seenParams);
    if (!valid)
      return Messages.licenseValid;

    // Reached only when every check that ran passed, so the value returned here is true.
    return valid;
  }

  // Decodes an obfuscated string literal with a repeating five-value XOR key
  private static String decryptString(String encrypted)
  {
    char[] x = encrypted.toCharArray();
    for (int i = 0, j = x.length; i < j; i++)
    {
      final int k;
      // The key depends only on position modulo 5: index 0 and index 5 both use 23, and index 7
      // uses 51.
      switch (i % 5)
      {
        case 0:
          k = 23;
          break;
        case 1:
          k = 118;
          break;
        case 2:
          k = 51;
          break;
        case 3:
          k = 92;
          break;
        default:
          k = 124;
          break;
      }
      // XOR with the same key is its own inverse, so running the method twice on a string returns
      // the original, and output length always equals input length.
      x[i] = (char)(x[i] ^ k);
    }
    return new String(x);
  }
}
