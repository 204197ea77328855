/*
 * Makes sure a native library and a support file in a per-user directory are present and current,
 * downloads them when they are missing or stale, then loads the library and waits for the applet
 * to report it is ready. The constructor resolves the directory, stores the derived paths in the
 * shared Messages singleton and starts a thread running run, so checks and downloads happen off
 * the caller's thread. run decides for each file whether to fetch it. Only when no fetch fails
 * does verifyAndLoad load the library, retry the readiness check and set Messages.libraryReady.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedActionException;

class NativeLibLoader implements Runnable {
	RPApplet applet;
	Thread loaderThread;
	String userDir;
	/**
	 * Set only when the main library is fetched; verifyAndLoad then writes and re-checks the
	 * version file.
	 */
	private boolean downloaded = false;
	private String versionFile = new String("");

	public NativeLibLoader(RPApplet applet) {
		this.applet = applet;
		// The paths are built before the thread starts, so run sees the user directory and file
		// paths already set in Messages.
		userDir = findUserDir();
		Messages.getInstance().userDirectory = userDir;
		Messages.getInstance().libraryPath = userDir
				+ Messages.getInstance().libraryFileName;
		Messages.getInstance().supportFilePath = userDir
				+ Messages.getInstance().supportFileName;
		versionFile = userDir + Messages.getInstance().versionFileName;
		loaderThread = new Thread(this);
		loaderThread.start();
	}

	public void run() {
		boolean ok = true;
		// once the first library is refreshed, the second one is refreshed too
		boolean stale = false;
		if (!applet.isExistFile(Messages.getInstance().libraryPath)) {
			try {
				applet.setStatus(1, xorDecode(""));
			} catch (Exception e) {
			}
			if (!downloadLibrary(1)) {
				ok = false;
			}
		} else {
			if (Messages.getInstance().librarySize != applet
					.getFileSize(Messages.getInstance().libraryPath)) {
				System.out.println(xorDecode(""));
				stale = true;
			} else if (!isVersionCurrent()) {
				stale = true;
			}
			if (stale) {
				System.out.println(xorDecode(""));
				try {
					applet.setStatus(1, xorDecode(""));
				} catch (Exception e) {
				}
				if (!downloadLibrary(1)) {
					ok = false;
				}
			}
		}
		if (!applet.isExistFile(Messages.getInstance().supportFilePath)) {
			try {
				applet.setStatus(20, xorDecode(""));
			} catch (Exception e) {
			}
			if (!downloadLibrary(2)) {
				ok = false;
				applet.setStatus(23, xorDecode(""));
			}
		} else {
			// The support file is judged by size only; it has no version check of its own.
			if ((Messages.getInstance().supportFileSize != applet
					.getFileSize(Messages.getInstance().supportFilePath))) {
				System.out.println(xorDecode(""));
				stale = true;
			}
			if (stale) {
				System.out.println(xorDecode(""));
				try {
					applet.setStatus(20, xorDecode(""));
				} catch (Exception e) {
				}
				if (!downloadLibrary(2)) {
					ok = false;
					applet.setStatus(23, xorDecode(""));
				}
			}
		}
		// The library is loaded only if neither download failed; any failure leaves libraryReady
		// false and sets status -3.
		if (ok) {
			verifyAndLoad();
			return;
		}
		Messages.getInstance().libraryReady = false;
		applet.setStatus(-3, xorDecode(""));
	}

	/**
	 * Parses the version file as an int and compares it with Messages.dllVersion; for example, a
	 * file holding 7 with dllVersion 7 gives true. Unparsable content leaves stored at 0, so it
	 * matches only when dllVersion is 0.
	 */
	private boolean isVersionCurrent() {
		boolean current;
		if (!applet.isExistFile(versionFile)) {
			System.out.println(xorDecode(""));
			current = false;
		} else {
			String verStr = applet.ReadFile(versionFile);
			int stored = 0;
			try {
				stored = Integer.parseInt(verStr);
			} catch (NumberFormatException e) {
			}
			if (Messages.getInstance().dllVersion == stored) {
				current = true;
			} else {
				System.out.println(xorDecode(""));
				current = false;
			}
		}
		return current;
	}

	/**
	 * Mode 1 fetches the main library and is the only mode that sets downloaded; mode 2 fetches
	 * the support file; any other mode returns false.
	 */
	private boolean downloadLibrary(int mode) {
		boolean result;
		if (mode == 1) {
			System.out.println(xorDecode("")
					+ Messages.getInstance().libraryUrl + xorDecode("")
					+ Messages.getInstance().libraryPath + xorDecode(""));
			downloaded = true;
			result = fetchFile(Messages.getInstance().libraryUrl,
					Messages.getInstance().libraryPath,
					Messages.getInstance().librarySize);
		} else if (mode == 2) {
			System.out.println(xorDecode("")
					+ Messages.getInstance().supportFileUrl + xorDecode("")
					+ Messages.getInstance().supportFilePath + xorDecode(""));
			result = fetchFile(Messages.getInstance().supportFileUrl,
					Messages.getInstance().supportFilePath, Messages.getInstance().supportFileSize);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Joins the base property, the separator, a subdirectory name and another separator, so the
	 * result ends with a separator and file names can be appended directly. If the directory is
	 * absent and cannot be created, it falls back to the temp-directory property plus a separator.
	 */
	public static String findUserDir() {
		String target = null;
		String sep = null;
		try {
			target = (String) AccessController
					.doPrivileged(new BaseDirPropertyAction());
		} catch (PrivilegedActionException ex) {
			System.out.println(xorDecode("") + ex);
		}
		try {
			sep = (String) AccessController
					.doPrivileged(new FileSeparatorPropertyAction());
		} catch (PrivilegedActionException ex) {
			System.out.println(xorDecode("") + ex);
		}
		target += sep + xorDecode("") + sep;
		File userDir = new File(target);
		FileValidator checkExists = new FileValidator(userDir);
		AccessController.doPrivileged(checkExists);
		if (!checkExists.getValue()) {
			DirectoryCreator creator = new DirectoryCreator(userDir);
			boolean created = ((Boolean) AccessController
					.doPrivileged(creator)).booleanValue();
			if (!created) {
				try {
					Object result = AccessController
							.doPrivileged(new TempDirPropertyAction());
					String basePath = (String) result;
					target = basePath + sep;
				} catch (PrivilegedActionException ex) {
					ex.printStackTrace();
				}
			}
		}
		return target;
	}//findUserDir

	/**
	 * Delegates to FileDownloadAction under AccessController, passing the expected size, and
	 * unboxes its Boolean result.
	 */
	private boolean fetchFile(String url, String dest, int expectedSize) {
		FileDownloadAction downloader = new FileDownloadAction(this,
				expectedSize, url, dest);
		return ((Boolean) AccessController.doPrivileged(downloader))
				.booleanValue();
	}//fetchFile

	private void verifyAndLoad() {
		try {
			System.out.println(xorDecode("")
					+ Messages.getInstance().libraryPath + xorDecode(""));

			boolean ok = loadNativeLibrary(Messages.getInstance().libraryPath);
			if (!ok) {
				applet.setStatus(-3, xorDecode(""));
				return;
			}
			System.out.println(xorDecode(""));

			ok = false;
			// After the first readiness check, up to 7 retries follow, each calling delete16k and
			// sleeping 500 ms, which bounds the wait at about 3.5 s.
			int attempt = 0;
			boolean passed = applet.isReady();
			while (true) {
				if (passed) {
					break;
				}
				if (attempt >= 7) {
					break;
				}
				System.out.println(xorDecode(""));
				applet.engine.delete16k();
				Thread.sleep(500L);

				passed = applet.isReady();
				++attempt;
			}
			if (passed) {
				// After a fresh download, the version reported by the loaded library is saved and
				// then re-read; if it differs from Messages.dllVersion, the library is marked not
				// ready.
				if (downloaded) {
					applet.WriteFile(this.versionFile,
							String.valueOf(applet.getDllVer()));
					if (isVersionCurrent()) {
						Messages.getInstance().libraryReady = true;
						return;
					}
					System.out.println(xorDecode(""));
					Messages.getInstance().libraryReady = false;
					return;
				}
				Messages.getInstance().libraryReady = true;
				return;
			}
			System.out.println(xorDecode(""));
		} catch (Exception e) {
			System.out.println(xorDecode(""));
			e.printStackTrace();
			applet.setStatus(-3, xorDecode(""));
			return;
		} catch (Error ex) {
			System.out.println(xorDecode(""));
			ex.printStackTrace();
			applet.setStatus(-3, xorDecode(""));
			return;
		}
	}//verifyAndLoad

	/**
	 * Tries System.load repeatedly, up to 20 counted retries, with a 500 ms pause after each
	 * failed pass. An Exception retries the same path. An Error switches to a numbered copy of the
	 * library before the next pass. The user directory is cleaned and the outcome is recorded in
	 * Messages.closed whether or not loading succeeded.
	 */
	private boolean loadNativeLibrary(String path) {

		boolean success = false;
		int retries = 0;

		while (true) {

			try {
				System.load(path);
				System.out.println(xorDecode("") + path);
				success = true;
			} catch (Exception e) {
				System.out.println(xorDecode("") + (retries + 1));
				System.out.println(e);
			} catch (Error ex) {
				System.out.println(xorDecode("") + (retries + 1));
				System.out.println(ex);
				// try again with a numbered copy of the library
				int i = 0;
				while (retries < 20) {
					retries++;
					boolean fileReady = isVersionCurrent();
					if (!fileReady) {
						try {
							throw new Exception(xorDecode(""));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					String fullPath = Messages.getInstance().libraryPath;
					// The copy path is the library path cut at its last match of the decoded
					// marker, followed by the copy number and a decoded suffix.
					String copyPath = fullPath.substring(0, fullPath.lastIndexOf(""));
					copyPath += String.valueOf(i) + xorDecode("");
					FileCopyAction copier = new FileCopyAction(fullPath, copyPath);
					AccessController.doPrivileged(copier);
					i++;
					if (!copier.getStatus())
						continue;
					path = copyPath;
					break;
				}
			}
			// Retries are counted here as well as in the copy loop. For example, an Error whose
			// first copy succeeds uses 2 of the 20.
			retries++;

			if (!success) {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
				}
			}

			if (success || retries >= 20)
				break;

		}

		AccessController.doPrivileged(new DirectoryCleanupAction(
				Messages.getInstance().userDirectory));
		Messages.getInstance().closed = new Boolean(success);
		return success;

	}

	/**
	 * Uses the same positional XOR scheme as BaseDirPropertyAction, but with its own five key
	 * values.
	 */
	private static String xorDecode(String input) {
	    char[] chars = input.toCharArray();
	    int len = chars.length;
	    for (int i = 0; i < len; i++) {
	        chars[i] ^= switch (i % 5) {
	            case 0 -> 0x01;
	            case 1 -> 0x5F;
	            case 2 -> 0x26;
	            case 3 -> 0x32;
	            default -> 0x46;
	        };
	    }
	    return new String(chars);
	}

}
