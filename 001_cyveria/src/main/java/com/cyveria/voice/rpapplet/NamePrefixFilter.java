/*
 * FileFilter that accepts files whose names start with a prefix from decrypt; OldFileCleaner
 * passes it to listFiles. The controlFlag branch doesn't change the result, since every path
 * returns the prefix test.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileFilter;

class NamePrefixFilter implements FileFilter {
  public boolean accept( File file ) {
    boolean chk = file.getName().startsWith(decrypt(""));

	  if(Messages.controlFlag == 0){
	if(chk){
      		return chk;
    }
    chk = false;
	}
    return chk;
  }

	// XOR-decodes an obfuscated string constant
	private static String decrypt(String str) {
		// Empty input is returned as is, which keeps the do-while from indexing an empty array.
		if (str.length() == 0) return str;
		char[] ca = str.toCharArray();
		int i = 0;
		do {
			int key;
			// The key repeats every five characters; for example, index 5 gives 5 % 5 = 0 and key
			// 34.
			switch (i % 5){
			case 0:
				key = 34;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 65;
				break;
			case 3:
				key = 7;
				break;
			default:
				key = 66;
				break;
			}
			ca[i] = (char) (ca[i] ^ key);
			i++;
		} while (i < ca.length);
		return new String(ca);
	}
}
