/*
 * Prepares a native library on its own thread, started from the constructor. It first makes sure
 * the library file and a support file exist in a per-user directory with the expected sizes, and
 * for the library also the expected version. Missing or wrong files are downloaded through
 * UrlDownloadAction. The library is then loaded with System.load, falling back to numbered copies
 * when loading throws an Error. After that the applet is polled until it reports the library
 * ready. File paths and the resulting libraryReady flag live in the Messages singleton, which the
 * rest of the applet reads.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedActionException;

class NativeLibraryLoader implements Runnable {
	/**
	 * Started at the end of the constructor, so run begins as soon as the loader exists and runs
	 * beside the applet.
	 */
	Thread loaderThread;

	RPApplet applet;

	// directory where the downloaded files are kept
	String userDir;

	/**
	 * Set only when component 1 is downloaded. It tells prepareLibrary to write a new version file
	 * and check it.
	 */
	private boolean downloadStarted = false;

	private String versionFilePath = new String("");

	/**
	 * The Messages paths are filled in before the thread starts because run reads them at once.
	 * findUserDir ends its result with a separator, so file names are appended directly.
	 */
	public NativeLibraryLoader(RPApplet applet) {
		this.applet = applet;
		userDir = findUserDir();
		Messages.getInstance().userDirectory = userDir;
		Messages.getInstance().libraryPath = userDir + Messages.getInstance().libraryFileName;
		Messages.getInstance().supportFilePath = userDir + Messages.getInstance().supportFileName;
		versionFilePath = userDir + Messages.getInstance().versionFileName;

		loaderThread = new Thread(this);
		loaderThread.start();
	}

	public void run() {

		// once set, the second component is downloaded again as well
		boolean downloadNeeded = false;
		boolean loadLibrary = true;

		// A missing library is downloaded. A failed download only clears loadLibrary, so the
		// support file is still checked and fetched.
		if (!applet.isExistFile(Messages.getInstance().libraryPath)) {
			try {
				// A failing status update is ignored so that the download still happens.
				applet.setStatus(1, decode(""));
			} catch (Exception e) {

			}
			if (!downloadComponent(1)) {
				loadLibrary = false;
			}
		} else {
			// The size check comes first, so the version file is read only when the size already
			// matches the expected librarySize.
			if (Messages.getInstance().librarySize != applet
					.getFileSize(Messages.getInstance().libraryPath)) {
				System.out.println(decode(""));
				downloadNeeded = true;
			} else if (!isVersionCurrent()) {
				downloadNeeded = true;
			}

			if (downloadNeeded) {
				System.out.println(decode(""));
				try {
					applet.setStatus(1, decode(""));
				} catch (Exception e) {

				}
				if (!downloadComponent(1)) {
					loadLibrary = false;
				}
			}
		}

		// The support file has no version check of its own. A downloadNeeded left true by the
		// library step forces it to be downloaded again too.
		if (!applet.isExistFile(Messages.getInstance().supportFilePath)) {
			try {
				applet.setStatus(20, decode(""));
			} catch (Exception e) {
			}
			if (!downloadComponent(2)) {
				applet.setStatus(23, decode(""));
				loadLibrary = false;
			}
		} else {
			if (Messages.getInstance().supportFileSize != applet
					.getFileSize(Messages.getInstance().supportFilePath)) {
				System.out.println(decode(""));
				downloadNeeded = true;
			}

			if (downloadNeeded) {
				System.out.println(decode(""));
				try {
					applet.setStatus(20, decode(""));
				} catch (Exception e) {

				}
				if (!downloadComponent(2)) {
					applet.setStatus(23, decode(""));
					loadLibrary = false;
				}
			}
		}

		// Loading is tried only when every download succeeded. Otherwise libraryReady is cleared
		// and status -3 is reported.
		if (loadLibrary) {
			prepareLibrary();
		} else {
			Messages.getInstance().libraryReady = false;
			applet.setStatus(-3, decode(""));
		}
	}

	/**
	 * A missing version file counts as not current. Content that does not parse as an integer is
	 * taken as 0 and compared with dllVersion like any other number.
	 */
	private boolean isVersionCurrent() {
		boolean returnValue = true;
		if (!applet.isExistFile(versionFilePath)) {
			returnValue = false;
			System.out.println(decode(""));
		} else {
			String fileContent = applet.ReadFile(versionFilePath);
			int currentVersion = 0;
			try {
				currentVersion = (Integer.parseInt(fileContent));
			} catch (NumberFormatException e) {
			}

			int neededVersion = Messages.getInstance().dllVersion;

			if (currentVersion != neededVersion) {
				returnValue = false;
				System.out.println(decode(""));
			}
		}
		return returnValue;
	}

	/**
	 * Component 1 is the library and 2 the support file. Any other number returns false without
	 * downloading.
	 */
	private boolean downloadComponent(int componentName) {

		boolean noError = true;
		if (componentName == 1) {
			String downloadURL = Messages.getInstance().libraryUrl;
			String fileToWrite = Messages.getInstance().libraryPath;
			System.out.println(decode("")
					+ downloadURL + decode("")
					+ fileToWrite + decode(""));

			downloadStarted = true;

			noError = downloadFile(downloadURL, fileToWrite,
					Messages.getInstance().librarySize);
		} else if (componentName == 2) {
			String downloadURL = Messages.getInstance().supportFileUrl;
			String fileToWrite = Messages.getInstance().supportFilePath;
			System.out.println(decode("")
					+ downloadURL + decode("")
					+ fileToWrite + decode(""));
			noError = downloadFile(downloadURL, fileToWrite,
					Messages.getInstance().supportFileSize);
		} else
			noError = false;
		return noError;
	}

	/**
	 * Finds the directory for the downloaded files, a subdirectory of the
	 * user's home directory. If it does not exist and can not be created, the
	 * default temporary directory is returned.
	 */
	static public String findUserDir() {
		String dirName = "";
		String fileSeparator = null;
		String userHome = null;
		try {
			// A failed property lookup is only printed, leaving userHome or fileSeparator null for
			// the concatenation below.
			userHome = (String) AccessController
					.doPrivileged(new UserHomePropertyAction());
		} catch (PrivilegedActionException e) {
			System.out.println(decode("")
					+ e);
		}

		try {
			fileSeparator = (String) AccessController
					.doPrivileged(new FileSeparatorPropertyAction());
		} catch (PrivilegedActionException e) {
			System.out.println(decode("")
					+ e);
		}

		dirName = userHome + fileSeparator + decode("")
				+ fileSeparator;

		File appDirectory = new File(dirName);

		// Both the existence check and the creation run privileged. The directory is created only
		// when the validator reports false.
		FileValidator fv = new FileValidator(appDirectory);
		AccessController.doPrivileged(fv);
		if (!fv.getValue()) {

			DirectoryCreator dirCreator = new DirectoryCreator(appDirectory);
			boolean creationResult = ((Boolean) AccessController
					.doPrivileged(dirCreator)).booleanValue();

			if (creationResult) {
				// everything went fine, use program direcory
				return dirName;
			} else {
				try {
					dirName = (String) AccessController
							.doPrivileged(new TempDirPropertyAction());
					// A separator is appended so that callers can add file names to the temp
					// directory just as they do to the home path.
					dirName += fileSeparator;
				} catch (PrivilegedActionException e1) {
					e1.printStackTrace();
				}
			}
		}
		return dirName;
	}

	/**
	 * The privileged download returns true only when exactly size bytes were received and written.
	 */
	private boolean downloadFile(String url, String targetPath, int size) {

		UrlDownloadAction downloadAction = new UrlDownloadAction(this, size, url, targetPath);

		boolean result = ((Boolean) AccessController
				.doPrivileged(downloadAction)).booleanValue();

		return result;

	}

	/**
	 * Loads the library, then polls isLibraryReady. Each failed poll calls delete16k and waits 500
	 * ms, at most 7 times, so the wait is about 3.5 seconds at most.
	 */
	private void prepareLibrary() {
		int counter = 0;
		try {

			System.out.println(decode("")
					+ Messages.getInstance().libraryPath
					+ decode(""));

			boolean libraryLoaded = loadSystemLibrary(Messages.getInstance().libraryPath);

			if (!libraryLoaded) {
				applet.setStatus(-3, decode(""));
				return;
			}
			System.out.println(decode(""));

			// retry a few times while the applet does not report the library as ready
			boolean status = applet.isLibraryReady();
			while (!status && counter < 7) {
				System.out.println(decode(""));
				applet.nativeLibrary.delete16k();
				Thread.sleep(500); // just wait a while

				status = applet.isLibraryReady();
				counter++;
			}

			if (!status) {
				System.out.println(decode(""));
				return;
			}

			if (downloadStarted) {
				// After a fresh download, the version reported by the loaded library is written to
				// the version file and read back. libraryReady becomes true only if it equals
				// dllVersion.
				applet.WriteFile(versionFilePath, String
						.valueOf(applet.getDllVer()));
				// check the version
				if (isVersionCurrent()) {
					Messages.getInstance().libraryReady = true;
				} else {
					System.out.println(decode(""));
					Messages.getInstance().libraryReady = false;
				}
			} else {
				Messages.getInstance().libraryReady = true;
			}
		} catch (Exception e) {
			System.out.println(decode(""));
			e.printStackTrace();
			applet.setStatus(-3, decode(""));
		} catch (Error e) {
			System.out.println(decode(""));
			e.printStackTrace();
			applet.setStatus(-3, decode(""));
		}

	}

	/**
	 * Tries System.load repeatedly, 500 ms apart. The copy loop and the outer loop share counter,
	 * so together they stop at 20. For example, the first Error raises counter to 1 in the copy
	 * loop; a successful copy then replaces libName and the outer step raises it to 2 before the
	 * copy is loaded.
	 */
	private boolean loadSystemLibrary(String libFileName) {
		boolean isLibraryLoaded = false;
		int counter = 0;
		int copyIndex = 0;
		String libName = libFileName;

		while (!isLibraryLoaded) {
			try {
				System.load(libName);
				System.out.println(decode("") + libName);

				isLibraryLoaded = true;
				break;
			} catch (Exception e) {
				System.out.println(decode("") + (counter + 1));
				System.out.println(e);
			} catch (Error e) {
				System.out.println(decode("") + (counter + 1));
				System.out.println(e);
				// copy the library under a new name and load the copy
				while (counter < 20) {
					counter++;
					// A version mismatch here only prints a stack trace, and copying continues
					// regardless.
					if (isVersionCurrent() == false)
						try {
							throw new Exception(decode(""));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					String sourceName = Messages.getInstance().libraryPath;
					String temporaryDirectory = sourceName.substring(0,
							sourceName.lastIndexOf(""));
					String targetName = temporaryDirectory + String.valueOf(copyIndex)
							+ decode("");
					FileCopier fc = new FileCopier(sourceName, targetName);
					AccessController.doPrivileged(fc);
					copyIndex++;
					// Only a successful copy replaces libName. A failed one uses up another count,
					// and copyIndex still advances so each attempt gets a new name.
					if (fc.getStatus()) {
						libName = targetName;
						break;

					}
				}
			}
			counter++;

			if (!isLibraryLoaded) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
			if (isLibraryLoaded || counter >= 20)
				break;
		}

		// Old files in the user directory are cleaned whether or not loading succeeded.
		AccessController.doPrivileged(new OldFileCleaner(
				Messages.getInstance().userDirectory));

		if (isLibraryLoaded)
			return true;
		else
			return false;

	}

	// XORs each character with a key chosen by its position
	private static String decode(String s) {
		if (s.length() == 0) return s;

		char ach[] = s.toCharArray();
		int i = 0;
		do {
			char ch = ach[i];
			switch (i % 5) {
						 default:
						 ach[i] = (char) (ch ^ 69);
						 break;
						 case 0:
						 ach[i] = (char) (ch ^ 68);
						 break;
						 case 2:
						 ach[i] = (char) (ch ^ 99);
						 break;
						 case 3:
						 ach[i] = (char) (ch ^ 53);
						 break;
						 case 1:
						 ach[i] = (char) (ch ^ 26);
						 break;
			}
			i++;
		} while (i < ach.length);

		return new String(ach);
	}
}
