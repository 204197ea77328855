/*
 * Holds the applet's shared settings in static fields and fills them from the HTML parameters of
 * the hosting page. setHTMLParameters builds a new RPAppletLibInitParam step by step: audio
 * format, identifier checks through checkAllParameters and checkUniqueId (recorded in usedKeys),
 * license keys tried through fetchLicense, then server names and URLs. It publishes the object to
 * initParams and afterwards overrides the colors. fetchLicense reads documentBase, so
 * setHTMLParameters sets that field before it tries any key. constructClosingURL later reads
 * clientId and a parameter table to build a URL, and every string constant passes through
 * decodeString first.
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

/** 
 *     This class contains global constants and settings of the applet.
 */
public class Messages {
	
	// Recording types.
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_DOUBLE = 2;

	// Enabled and disabled modes.
	public static final boolean ENABLED = true;
	/**
	 * Defined as the negation of ENABLED so the pair always stays opposite; checkUniqueId returns
	 * it as its false result.
	 */
	public static final boolean DISABLED = !ENABLED;

	// Size of the applet's window.
	public static int frameWidth = 330;
	public static int frameHeight = 330;

	// Maximum length of digit collection buffer.
	public static final int BUFFER_SIZE = 50;
	/**
	 * Computed once during class initialization; decodeString is a static method, so it can be
	 * called from this initializer.
	 */
	public static String separatorPattern = decodeString("");
	// Font size of digit collection buffer.
	public static int fontSize = 22;
	// Line height of digit collection buffer.
	public static int lineHeight = 22;
	// Font color of digits.
	public static Color fontColor = null;

	// Name of the file that keeps the window location.
	public static String locationFileName = decodeString("");

	public static final int RETRY_COUNT = 2;

	public static final int MIN_CHANNELS = 2;

	// Version of Voice Dispatcher application.
	public static final double VERSION = 2.30;

	// Play length limit granted by a valid license.
	public static int timeLimit = 20;
	public static final int DEFAULT_MODE = 1;

	// Set from an applet parameter.
	public static boolean fastMode = false;

	public static int frameX = 0;
	public static int frameY = 0;

	// Play length limit used when no valid license is found.
	public static int defaultPageCount = 20;
	public static boolean compressed = false;

	public static final String EMPTY_KEY = "";
	// Key used to read license files.
	public static String licenseKey = decodeString("");
	public static boolean licensed = false;
	// Server URL, may be overridden by an applet parameter.
	public static URL primaryUrl = null;
	// Result of the check of parameter identifiers.
	public static boolean licenseResult = false;

	// Identifiers found in the applet parameters and the names they belong to.
	public static Hashtable usedKeys = new Hashtable();

	public static final boolean USE_CACHE = false;

	/**
	 * Starts from ENABLED; nothing in this file changes it afterwards.
	 */
	public static boolean showBanner = ENABLED;

	public static boolean trialExpired = false;

	// Guard flag of the obfuscated branches; 0 takes the plain path.
	public static int stateFlag = 0;

	/**
	 * strictMode and debugMode both copy verbose, so all three are compile-time false together and
	 * flipping verbose flips all of them.
	 */
	public static final boolean verbose = false;
	public static final boolean strictMode = verbose;
	public static final boolean debugMode = verbose;

	public static URL baseUrl = null;
	// Just a text.
	public static final String EMPTY_TEXT = "";

	public static Image logoImage = null;

	// Applet's background color.
	public static Color backgroundColor = new Color(0xe8, 0xe8, 0xe3);

	// Color of error texts.
	public static Color errorColor = new Color(255, 0, 0);

	// Color of regular texts.
	public static Color textColor = new Color(0, 0, 0);
	// Color of status texts.
	public static Color okColor = new Color(0, 255, 0);

	// Color of the borders of the application.
	public static Color borderColor = new Color(0xc0, 0xc0, 0xc0);
	// Secondary color of the borders of the application.
	public static Color secondaryColor = new Color(0xa0, 0xa0, 0xa0);
	/**
	 * Defaults for accent, highlight and alert colors; setHTMLParameters replaces each one only
	 * when its parameter parses as a hex color.
	 */
	public static Color accentColor = new Color(0x46, 0x64, 0xf0);

	public static Color highlightColor = new Color(0x28, 0xc8, 0x14);

	public static Color alertColor = new Color(0xf0, 0x32, 0x50);

	// Client identifier sent with the closing URL.
	public static String clientId = null;
	public static boolean autoSave = true;
	public static final int DEFAULT_LEVEL = 0x07;
	public static final int LEVEL_COUNT = 2;
	public static String userHome = EMPTY_TEXT;


	// Parameters collected from the applet's HTML page.
	public static RPAppletLibInitParam initParams = new RPAppletLibInitParam();

	// Optional server URL set from an applet parameter.
	public static URL fallbackUrl = null;
	
	// Document base of the applet.
	public static String documentBase = null;

	public static void setHTMLParameters(Applet theApplet) {
    	// Fills a local object and assigns it to initParams only near the end, so until then
    	// readers still see the previous object rather than a half-filled one.
    	RPAppletLibInitParam localInitParams = new RPAppletLibInitParam();
    	// Must be set before the license loop below, because fetchLicense reads documentBase to
    	// get the host it checks.
    	documentBase = theApplet.getDocumentBase().toString();
    	// The code base string becomes the prefix of every license URL that fetchLicense builds.
    	localInitParams.token = theApplet.getCodeBase().toString();

        String userMode = theApplet.getParameter(decodeString(""));

    	// The matching mode uses formatTag 1 and 2 bytes per sample, and every size is twice that
    	// of the other branch: 480 against 240 per block, 4800 against 2400 as limit, 3360 against
    	// 1680 as threshold. In both branches the limit is ten blocks and the threshold is 70
    	// percent of the limit (3360/4800 = 1680/2400 = 0.7).
    	if (userMode != null &&
            userMode.equalsIgnoreCase(decodeString(""))) {
    		localInitParams.formatTag = 0x01;
    		localInitParams.bytesPerSample = 0x02;
    		
            localInitParams.blockSize = 480;
            localInitParams.bufferLimit = 4800;
            localInitParams.bufferThreshold = 3360;
    	}
        else {
            // A missing parameter also gets formatTag 0x07; any value that matches neither string
            // gets 0x06.
            if (userMode == null || userMode.equalsIgnoreCase(decodeString(""))) {
                localInitParams.formatTag = 0x07;
            }
            else {
                localInitParams.formatTag = 0x06;
            }
			localInitParams.bytesPerSample = 0x01;
			localInitParams.blockSize = 240;
			localInitParams.bufferLimit = 2400;
			localInitParams.bufferThreshold = 1680;
		}
		// usedKeys is static and never cleared here, so a second call still sees the identifiers
		// from the first. checkUniqueId accepts a repeat only under the same name.
		licenseResult = checkAllParameters(theApplet, usedKeys);

    	// Both parses share one try, so a non-numeric first value skips the second parse and
    	// leaves mode as the constructor set it.
    	try {
    		// Maximum length of digit collection buffer.
    		String bufferSize = theApplet.getParameter(decodeString(""));
    		if (bufferSize != null) {
    			localInitParams.sampleRate = Integer.parseInt(bufferSize);
    		}

    		// Font size of digit collection buffer.
    		String fontSize = theApplet.getParameter(decodeString(""));
    		if (fontSize != null) {
    			localInitParams.mode = Integer.parseInt(fontSize);
    		}
    	}
    	catch (Exception e) {
    		// The error is only logged; parsing of the remaining parameters continues.
    		System.out.println(e);
    		e.printStackTrace();
    	}

        String format = theApplet.getParameter(decodeString(""));
        if (format != null) {
            try {
                // On a non-numeric value gain keeps the value the new object started with.
                localInitParams.gain = Integer.parseInt(format);
            }
            catch (NumberFormatException nfe) {
                // Silently discard it.
            }
        }
    	

    	// Media type for playing messages.
    	String str = theApplet.getParameter(decodeString(""));
    	// A missing parameter falls back to a decoded default target.
    	if (str == null) {
    		localInitParams.requestTarget = decodeString("");
    	}
        else {
    		localInitParams.requestTarget = str;
    	}
    	
          // Store the values of the listed applet parameters.
    	str = theApplet.getParameter(decodeString(""));
            // The table is created only when the list parameter is present. Each token names
            // another applet parameter whose value is copied in.
            if (str != null) {
          	localInitParams.parameters = new Hashtable();
                  StringTokenizer st = new StringTokenizer(str, "");
                  while ( st.hasMoreTokens() ) {
                  	String key = st.nextToken();
                  	String value = theApplet.getParameter(key);
                  	// Hashtable rejects null values, so a listed parameter that is missing is
                  	// stored as EMPTY_TEXT instead.
                  	value = (value == null) ? EMPTY_TEXT : value;
                  	localInitParams.parameters.put(key, value);
                  }
            }

           // Try to read time limit.
           str = theApplet.getParameter(decodeString(""));
           // This parsed value survives only if a key is authorized below and it does not exceed
           // timeLimit. Every other path overwrites port with defaultPageCount.
           if (str != null) {
               try {
               	localInitParams.port = Integer.parseInt(str);
               }
               catch (NumberFormatException ex) {
               	// Silently discard it.
               }
           }

		// License keys: if not present, the default page count is used.
		str = theApplet.getParameter(decodeString(""));
        // With no key list, or a value matching the decoded marker, the page count falls back to
        // defaultPageCount (20 unless changed).
        if (str == null || str.equalsIgnoreCase(decodeString(""))) {
        	localInitParams.port = defaultPageCount;
            System.out.println(decodeString(""));
        }
        else {
        	// Try keys until a working key is found or the last key is tried.
        	boolean authorized = false;
        	// Keys are tried in order and the loop stops at the first authorized one, so later
        	// keys are never fetched.
        	StringTokenizer st = new StringTokenizer(str, "");
            String key = new String();
            while ( !authorized && st.hasMoreTokens() ) {
            	key = st.nextToken();
            	// A successful fetchLicense has already stored the license's limit in timeLimit,
            	// so the cap below uses that license's value.
            	authorized = fetchLicense(localInitParams.token, key);
            	if (authorized) {
            		System.out.println(new StringBuffer(decodeString("")).append(key).append(decodeString("")).toString());
            		// Set page count limit.
            		if (localInitParams.port > timeLimit) {
            			// Example: parsed port 30 with a license limit of 20 becomes 20; a parsed
            			// 10 stays 10.
            			localInitParams.port = timeLimit;
            		}
            	}
            }
            // When every key fails, port is forced to defaultPageCount whatever value was parsed
            // earlier.
            if (!authorized) {
        		System.out.println(decodeString(""));
            	localInitParams.port = defaultPageCount;
            }
        }

      // str still holds this raw server URL further down, where it is parsed again to build the
      // combined path.
      str = theApplet.getParameter(decodeString(""));
      if (str == null) {
      	System.out.println(decodeString(""));
      	localInitParams.serverUrl = null;
      }
      else {
      	localInitParams.serverUrl = str;
      	localInitParams.serverUrl.length();
      	localInitParams.serverUrl.lastIndexOf('/');
      }

      String serverName = theApplet.getParameter(decodeString(""));
      String debugServerName = theApplet.getParameter(decodeString(""));
      // A server name takes precedence: username is cleared and the second URL parameter is
      // ignored.
      if (serverName != null) {
      	localInitParams.serverName = serverName;
      	localInitParams.username = null;
      }
      else {
          localInitParams.serverName = null;
          // With neither parameter present, both serverName and username end up null.
          if (debugServerName == null) {
              localInitParams.username = null;
          }
          else {
          // Combine the directory of the server URL with the path of the second URL.
          URL currentHostUrl = null;
          URL thisServerURL = null;
          // The result is the server URL's path up to its last separator, with the decoded
          // replacements applied, followed by the path of the second URL. If either URL fails to
          // parse, debugServerName keeps the raw parameter value.
          try {
          	currentHostUrl = new URL(debugServerName);
			thisServerURL = new URL(str);
			String domainString = thisServerURL.getPath().substring(0, thisServerURL.getPath().lastIndexOf(""));
			String secondaryServerProtocol = currentHostUrl.getPath();
			debugServerName = new StringBuffer("").append(domainString.replaceAll(decodeString(""), decodeString(""))).append("").append(secondaryServerProtocol).append("").toString();
			debugServerName = debugServerName.replaceAll(decodeString(""), "");
          }
          catch (MalformedURLException e) {
      	
          }
          // The same combined value goes to username and into the parameter table under a decoded
          // key.
          localInitParams.username = debugServerName;
          localInitParams.parameters.put(decodeString(""), debugServerName);
          }
      }
      

      // Server URL, replaced by the parameter value if given.
      str = theApplet.getParameter(decodeString(""));
      try {
      	// primaryUrl is reset to the decoded default on each call. If that default fails to parse,
      	// the field keeps whatever it held before.
      	primaryUrl = new URL(decodeString(""));
      }
      catch (MalformedURLException e) {
      	
      }
      if (str != null) {
      	// Remember the default server URL.
      	URL previousPrimaryUrl = primaryUrl;
      	try {
      		// If the server URL does not contain host ip or domain name, add current host.
			int port = theApplet.getDocumentBase().getPort();
			if (port == -1) {
				port = 80;
			}
			// A value matching the prefix test is treated as host-relative and gets the document
			// base's protocol, host and port in front.
			if ( str.startsWith("") ) {
				str = new StringBuffer(String.valueOf(theApplet.getDocumentBase().getProtocol())).append(decodeString("")).append(theApplet.getDocumentBase().getHost()).append("").append(String.valueOf(port)).append(str).toString();
			}
			primaryUrl = new URL(str);
			// Use the new server URL only if it has been created successfully.
			if (primaryUrl == null) {
				primaryUrl = previousPrimaryUrl;
	      		System.out.println(new StringBuffer(decodeString("")).append(str).append(decodeString("")).toString());
			}
       	}
      	catch (Exception e) {
      		// Any failure logs the value and restores the previous URL.
      		System.out.println(new StringBuffer(decodeString("")).append(str).append(decodeString("")).toString());
           	primaryUrl = previousPrimaryUrl;
      	}
      }

      str = theApplet.getParameter( decodeString("") );
      // Cleared on every call, so a missing parameter leaves null rather than a value from an
      // earlier call.
      fallbackUrl = null;
      if (str != null) {
      	try {
      		// If this server URL does not contain host ip or domain name, add current host.
			int port = theApplet.getDocumentBase().getPort();
			if (port == -1) {
				port = 80;
			}
			// Same host-relative prefixing as for the primary URL, using the document base's
			// protocol, host and port.
			if ( str.startsWith("") ) {
				str = new StringBuffer(String.valueOf(theApplet.getDocumentBase().getProtocol())).append(decodeString("")).append(theApplet.getDocumentBase().getHost()).append("").append(String.valueOf(port)).append(str).toString();
			}
			fallbackUrl = new URL(str);
			// Use this server URL only if it has been created successfully.
			if (fallbackUrl == null) {
				fallbackUrl = null;
	      		System.out.println(new StringBuffer(decodeString("")).append(str).append(decodeString("")).toString());
			}
       	}
      	catch (Exception e) {
      		// Unlike the primary URL, a failure leaves no fallback at all, only null.
      		System.out.println(new StringBuffer(decodeString("")).append(str).append(decodeString("")).toString());
			fallbackUrl = null;
      	}
      }

      str = theApplet.getParameter(decodeString(""));
      if (str != null) {
      	// The comparison is case-sensitive; a value matching neither string leaves fastMode
      	// unchanged.
      	if (str.equals(decodeString(""))) {
      		fastMode = true;
      	}
          if (str.equals(decodeString(""))) {
      		fastMode = false;
          }
      }

      str = theApplet.getParameter(decodeString(""));
      // Absent means DISABLED. A present value matching neither string keeps the constructor's
      // setting; unlike fastMode, the comparison ignores case.
      if (str == null) {
          localInitParams.muted = DISABLED;
      }
      else {
          if (str.equalsIgnoreCase(decodeString(""))) {
              localInitParams.muted = ENABLED;
          }
          if (str.equalsIgnoreCase(decodeString(""))) {
              localInitParams.muted = DISABLED;
          }
      }

      str = theApplet.getParameter(decodeString(""));
      // Both a missing and a non-numeric value give the 10240 default.
      if (str == null) {
          // Default buffer size.
          localInitParams.streamBufferSize = 10240;
      }
      else {
          try {
              localInitParams.streamBufferSize = Integer.valueOf(str);
          }
          catch (NumberFormatException ex) {
              // the default buffer size holds
              localInitParams.streamBufferSize = 10240;
          }
      }

      // From here on other code sees the fully built parameter object.
      initParams = localInitParams;

  	// Get all color values for application components.

      str = theApplet.getParameter(decodeString(""));
      // Each color parameter is applied only if parseColor returns non-null; an invalid value
      // keeps the current color.
      if (str != null) {
          Color color = parseColor(str);
      	if (color != null) {
      		borderColor = color;
      	}
      }

      // Secondary border color.
	  str = theApplet.getParameter(decodeString(""));
	  if (str != null) {
		 Color color = parseColor(str);
		if (color != null) {
			secondaryColor = color;
		}
	  }

	  // Applet's background color.
	  str = theApplet.getParameter(decodeString(""));
	  if (str != null) {
		 Color color = parseColor(str);
		if (color != null) {
			backgroundColor = color;
		}
	  }

	  // Color to show error messages.
	  str = theApplet.getParameter(decodeString(""));
	  if (str != null) {
		Color color = parseColor(str);
		if (color != null) {
			errorColor = color;
		}
	  }

	  // Color to show status messages.
	  str = theApplet.getParameter(decodeString(""));
	  if (str != null) {
		Color color = parseColor(str);
		if (color != null) {
			okColor = color;
		}
	  }

	  // Color to show regular text messages.
	  str = theApplet.getParameter(decodeString(""));
	  if (str != null) {
		Color color = parseColor(str);
		if (color != null) {
			textColor = color;
		}
	  }

	  // Accent and highlight colors follow the same keep-on-failure rule.
	  str = theApplet.getParameter(decodeString(""));
	  if (str != null) {
		Color color = parseColor(str);
		if (color != null) {
			accentColor = color;
		}
	  }
	
	  str = theApplet.getParameter(decodeString(""));
	  if (str != null) {
		Color color = parseColor(str);
		if (color != null) {
			highlightColor = color;
		}
	  }
	
	  // Early returns replace the nested ifs; since this is the last setting, returning skips
	  // nothing.
	  str = theApplet.getParameter(decodeString(""));
	  if (str == null) {
	    return;// No alert color parameter.
	  }
	  Color color = parseColor(str);
	  if (color == null) {
	    return;// Invalid alert color value.
	  }
	  alertColor = color;
     }

	/**
	* Parses string and returns an instance of <code>Color</code> or null if parameter string is not valid.
	*/
	static Color parseColor(String str) {
		Color color = null;
		try {
			// Parsed as hexadecimal: "4664f0" gives 0x4664F0, the same as the default accentColor
			// (0x46, 0x64, 0xf0). A leading sign character other than minus, or eight digits such
			// as "ff4664f0" (beyond int range), throw NumberFormatException.
			color = new Color( Integer.parseInt(str, 16) );
		}
		catch (NumberFormatException nfe) {
			// The bad input is logged and null is returned, which callers treat as keeping the old
			// color.
			System.out.println(new StringBuffer(decodeString("")).append(str).toString());
		}
		return color;
	}

	/**
	 * Tries to read license information from the given server URL using the given <code>licenseKey</code>.
	 * @return If able to verify license for this host URL and its date.
	 */
	private static boolean fetchLicense(String primaryServerURL, String licenseKey) {
		boolean result = false;
		String userURL = documentBase;
			// Plain concatenation with no separator added, so the key acts as a path relative to
			// the code base string.
			String licenseURL = new StringBuffer(String.valueOf(primaryServerURL)).append(licenseKey).toString();
			License license = null;
			DataInputStream i = null;
			try {
				// Read host name.
				String hostName = (new URL(userURL)).getHost();
				System.out.println(new StringBuffer(decodeString("")).append(licenseKey).append(decodeString("")).append(hostName).toString());
				// Create an input stream from license URL.
				URL licenseUrl = new URL(licenseURL);	
				i = new DataInputStream(licenseUrl.openStream());
				// Create license object.
				try {
					// The License is read with the static field Messages.licenseKey, not the key
					// parameter, which only selects the file; the parameter shadows the field,
					// hence the qualified name.
					license = new License(Messages.licenseKey, i);
				}
				catch (Exception e) {
					System.out.println(decodeString(""));
					return false;
				}
				finally {
					// The stream is closed whether the license parses or not; on a parse failure
					// the method returns false after closing.
					i.close();
				}
				// Validate URL and date of license.
				result = license.checkURL(hostName);
				if (!result) {
					System.out.println(decodeString(""));
					return false;
				}

				result = license.checkDate();
				if (!result) {
					System.out.println(decodeString(""));
					return false;
				}

				// All done.
				timeLimit = license.getTimeLimit();
				result = true;
			}
			catch (MalformedURLException e) {
				System.out.println(new StringBuffer(decodeString("")).append(e).toString());
				return false;
			}
			catch (IOException e) {
				System.out.println(new StringBuffer(decodeString("")).append(e).toString());
				return false;
			}
			catch (Exception e) {
				System.out.println(new StringBuffer(decodeString("")).append(e).toString());
				return false;
			}
			return result;
	}

	/**
	 * Creates and returns the closing URL built from the given origin and parameters.
	 */
	public static URL constructClosingURL(URL origin, Hashtable parameters) {
    	// Removes one key from the copy. Ignore failures.
    	Hashtable listedKeys = (Hashtable) parameters.clone();
    	// The clone is a shallow copy, so removing this key does not change the caller's table.
    	if (listedKeys.containsKey(decodeString(""))) {
    		listedKeys.remove(decodeString(""));
    	}
        try {
			// Start building the new URL.
			String originURL = origin.toString();
			// Built in a fixed order: origin, a decoded part, a part chosen by
			// Dispatcher.getInstance().isVoiceMessagesSaved(), the encoded clientId, then each
			// remaining parameter.
			String closingUrl = new StringBuffer(String.valueOf(originURL)).append(decodeString("")).toString();
			// Save recordings?
			if ( Dispatcher.getInstance().isVoiceMessagesSaved() ) {
				closingUrl = new StringBuffer(String.valueOf(closingUrl)).append(decodeString("")).toString();
			}
			else {
				closingUrl = new StringBuffer(String.valueOf(closingUrl)).append(decodeString("")).toString();
			}
			// URLEncoder.encode throws NullPointerException on a null clientId; the catch below
			// turns that into a null return.
			closingUrl = new StringBuffer(String.valueOf(closingUrl)).append(decodeString("")).append(URLEncoder.encode(clientId, decodeString(""))).toString();
			// Add keys from collection.
			for (Enumeration keys = listedKeys.keys(); keys.hasMoreElements(); ) {
				String key = (String) keys.nextElement();
				String value = URLEncoder.encode( (String)listedKeys.get(key), decodeString("") );
				closingUrl = new StringBuffer(String.valueOf(closingUrl)).append("").append(key).append("").append(value).toString();
			}
			// Create URL using the new URL string.
			URL result = new URL(closingUrl);
			return result;
		}
		catch (Exception e) {
		}
		// Reached on any exception, including a bad encoding name or a malformed result, so
		// callers must handle null.
		return null;
	}

  /**
 * Makes sure given identifier is unique and remembers it with the given <code>name</code>.
 */
private static boolean checkUniqueId(String name, String value, Hashtable hashtable) {
    // Order of checks: numeric parse, range 0..255, then uniqueness against the table. Example:
    // name A with 5 is stored; B with 5 then fails; A with 5 again passes.
    int id = -1;
    try {
        id = Integer.parseInt(value);
    }
    catch (NumberFormatException e) {
        System.out.println(new StringBuffer(decodeString("")).append(value).append(decodeString("")).append(name).append(" ").append(e).toString());
        return DISABLED;
    }
    // Accepted values are 0 through 255 inclusive; anything else is rejected before the table is
    // consulted.
    if (id < 0 || id > 255) {
        System.out.println(new StringBuffer(decodeString("")).append(id).append(decodeString("")).append(name).append(decodeString("")).toString());
        return DISABLED;
    }
    // Integer keys compare by value, so each new Integer(id) finds an existing entry with the same
    // number.
    if ( !hashtable.containsKey( new Integer(id) ) ) {
        System.out.println(new StringBuffer(decodeString("")).append(new Integer(id)).append(decodeString("")).append(name).append(decodeString("")).toString());
        hashtable.put( new Integer(id), name );
        return true;
    }
    else {
        // The table holds only names as values, so the cast holds for entries made here.
        String otherName = (String)hashtable.get( new Integer(id) );
        if ( !otherName.equals(name) ) {
            System.out.println(new StringBuffer(decodeString("")).append(otherName).append(decodeString("")).append(name).append(decodeString("")).append(id).append(decodeString("")).toString());
            return DISABLED;
        }
        System.out.println(new StringBuffer(decodeString("")).append(new Integer(id)).append(decodeString("")).append(name).append(decodeString("")).toString());
        // Storing the same name again leaves the table unchanged.
        hashtable.put( new Integer(id), name );
        return true;
    }
}
  
  /**
 * Checks if all identifiers are unique and there are no duplicate identifiers.
 */
private static boolean checkAllParameters(Applet theApplet, Hashtable hashtable) {
	// Runs ten checks in sequence, each only after the previous passed, so after a failure later
	// identifiers are never recorded in the table. Returns true if all pass; otherwise returns the
	// current licenseResult, which is the value from before this call.
	boolean result = licenseResult;
    String paramName;
    String paramValue;
    
    paramName = decodeString("");
    // The parameter is read once to test presence and again to get its value.
    if ( theApplet.getParameter(decodeString("")) != null ) {
        paramValue = theApplet.getParameter(decodeString(""));
        result = checkUniqueId(paramName, paramValue, hashtable);
    }
    else {
        // When the parameter is missing, a decoded default value is checked under a decoded
        // alternate name, so the default still claims its identifier.
        paramValue = decodeString("");
        paramName = decodeString("");
        result = checkUniqueId(paramName, paramValue, hashtable);
    }
    if (result) {
        paramName = decodeString("");
        if ( theApplet.getParameter(decodeString("")) != null ) {
            paramValue = theApplet.getParameter(decodeString(""));
            result = checkUniqueId(paramName, paramValue, hashtable);
        }
        else {
            paramValue = decodeString("");
            paramName = decodeString("");
            result = checkUniqueId(paramName, paramValue, hashtable);
        }
        if (result) {
            paramName = decodeString("");
            if ( theApplet.getParameter(decodeString("")) != null ) {
                paramValue = theApplet.getParameter(decodeString(""));
                result = checkUniqueId(paramName, paramValue, hashtable);
            }
            else {
                paramValue = decodeString("");
                paramName = decodeString("");
                result = checkUniqueId(paramName, paramValue, hashtable);
            }
            if (result) {
                paramName = decodeString("");
                if ( theApplet.getParameter(decodeString("")) != null ) {
                    paramValue = theApplet.getParameter(decodeString(""));
                    result = checkUniqueId(paramName, paramValue, hashtable);
                }
                else {
                    paramValue = decodeString("");
                    paramName = decodeString("");
                    result = checkUniqueId(paramName, paramValue, hashtable);
                }
                if (result) {
                    paramName = decodeString("");
                    if ( theApplet.getParameter(decodeString("")) != null ) {
                        paramValue = theApplet.getParameter(decodeString(""));
                        result = checkUniqueId(paramName, paramValue, hashtable);
                    }
                    else {
                        paramValue = decodeString("");
                        paramName = decodeString("");
                        result = checkUniqueId(paramName, paramValue, hashtable);
                    }
                    if (result) {
                        paramName = decodeString("");
                        if ( theApplet.getParameter(decodeString("")) != null ) {
                            paramValue = theApplet.getParameter(decodeString(""));
                            result = checkUniqueId(paramName, paramValue, hashtable);
                        }
                        else {
                            paramValue = decodeString("");
                            paramName = decodeString("");
                            result = checkUniqueId(paramName, paramValue, hashtable);
                        }
                        if (result) {
                            paramName = decodeString("");
                            if ( theApplet.getParameter(decodeString("")) != null ) {
                                paramValue = theApplet.getParameter(decodeString(""));
                                result = checkUniqueId(paramName, paramValue, hashtable);
                            }
                            else {
                                paramValue = decodeString("");
                                paramName = decodeString("");
                                result = checkUniqueId(paramName, paramValue, hashtable);
                            }
                            if (result) {
                                paramName = decodeString("");
                                if ( theApplet.getParameter(decodeString("")) != null ) {
                                    paramValue = theApplet.getParameter(decodeString(""));
                                    result = checkUniqueId(paramName, paramValue, hashtable);
                                }
                                else {
                                    paramValue = decodeString("");
                                    paramName = decodeString("");
                                    result = checkUniqueId(paramName, paramValue, hashtable);
                                }
                                if (result) {
                                    paramName = decodeString("");
                                    if ( theApplet.getParameter(decodeString("")) != null ) {
                                        paramValue = theApplet.getParameter(decodeString(""));
                                        result = checkUniqueId(paramName, paramValue, hashtable);
                                    }
                                    else {
                                        paramValue = decodeString("");
                                        paramName = decodeString("");
                                        result = checkUniqueId(paramName, paramValue, hashtable);
                                    }
                                    if (result) {
                                        paramName = decodeString("");
                                        if ( theApplet.getParameter(decodeString("")) != null ) {
                                            paramValue = theApplet.getParameter(decodeString(""));
                                            result = checkUniqueId(paramName, paramValue, hashtable);
                                        }
                                        else {
                                            paramValue = decodeString("");
                                            paramName = decodeString("");
                                            result = checkUniqueId(paramName, paramValue, hashtable);
                                        }
                                        if (result) {
                                            // Only this branch returns true; each failure path
                                            // below returns licenseResult.
                                            return true;
                                        }
                                        else {
                                            return licenseResult;
                                        }
                                    }
                                    else {
                                        return licenseResult;
                                    }
                                }
                                else {
                                    return licenseResult;
                                }
                            }
                            else {
                                return licenseResult;
                            }
                        }
                        else {
                            return licenseResult;
                        }
                    }
                    else {
                        return licenseResult;
                    }
                }
                else {
                    return licenseResult;
                }
            }
            else {
                return licenseResult;
            }
        }
        else {
            return licenseResult;
        }
    }
    else {
        return licenseResult;
    }
}

/**
 * Maps each character to one output character, so the result has the same length as the input.
 * Each character is XORed with a constant chosen by its index modulo 5, and indexes 2 and 4 share
 * the same constant. Because XOR undoes itself, applying the method twice returns the input.
 */
private static String decodeString(String str) {
    char[] sourceArray = str.toCharArray();
    char[] targetArray = new char[(sourceArray.length / 1)];
    for (int i = 0x00; i < targetArray.length; i++) {
                char convertedValue = sourceArray[i];
                // The constant cycles every five characters: index 7 uses the same constant as
                // index 2.
                switch ((i % 5)) {
                      case 0:
                            convertedValue ^= 0x1f;
                            break;
                      case 1:
                            convertedValue ^= 0x79;
                            break;
                      case 2:
                            convertedValue ^= 0x43;
                            break;
                      case 3:
                            convertedValue ^= 0x32;
                            break;
                      default:
                            convertedValue ^= 0x43;
                            break;
                }
                targetArray[i] = convertedValue;
    }
    return new String(targetArray);
}
}
