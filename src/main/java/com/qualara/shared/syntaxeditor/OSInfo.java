/*
 * Reports the host OS from the "os.name", "os.version" and "os.arch" system properties. getOSType
 * works out the type once and keeps it in a static field. isMacOSXLeopardOrLater and isX64 build
 * on it, while the Windows checks read "os.name" again on each call. A missing "os.name" is
 * treated as "Windows".
 */
package com.qualara.shared.syntaxeditor;

public class OSInfo {
	
	public enum OSType {
		UNKNOWN, WIN, MAC, LINUX, AIX, HPUX, SOLARIS
	};
	private static OSType sOSType = null;
	
	public static OSType getOSType() {
		
		if (sOSType == null) {
			// Matching is by lowercase prefix, so "Windows 10" becomes "windows 10" and maps to
			// WIN, and "Mac OS X" maps to MAC.
			String osTypeStr = System.getProperty("os.name", "Windows").toLowerCase();
		
			if (osTypeStr.startsWith("win")) {
				sOSType = OSType.WIN;
			}
			else if (osTypeStr.startsWith("mac os x")) {
				sOSType = OSType.MAC;
			}
			else if (osTypeStr.startsWith("linux")) {
				sOSType = OSType.LINUX;
			}
			else if (osTypeStr.startsWith("aix")) {
				sOSType = OSType.AIX;
			}
			else if (osTypeStr.startsWith("hp-ux")) {
				sOSType = OSType.HPUX;
			}
			else if (osTypeStr.startsWith("sunos")) {
				sOSType = OSType.SOLARIS;
			}
			else {
				sOSType = OSType.UNKNOWN;
				// The assertion fires only when assertions are enabled; otherwise UNKNOWN is
				// returned.
				assert(false);
			}
		}
		
		return sOSType;
	}
	
	/**
	 * @return true if the version of OS X is 10.5 (Leopard) or later.
	 */
	public static boolean isMacOSXLeopardOrLater() {
		boolean isMacOSXLeopardOrLater = false;
		if (getOSType() == OSType.MAC) {
			String osver = System.getProperty("os.version", "");
			int nIndex = osver.lastIndexOf(".");
			// Keeps only the first two version parts: for "10.6.8" the last dot (4) differs from
			// the first (2), giving "10.6", and 10.6 >= 10.5 is true. A version with one dot or
			// none is parsed unchanged.
			if (nIndex != osver.indexOf(".")) {
				osver = osver.substring(0, nIndex);
			}
			
			isMacOSXLeopardOrLater = Double.valueOf(osver) >= 10.5;
		}
		return isMacOSXLeopardOrLater;
	}


	public static boolean isWindowsVista() {
		boolean isWindowsVista = false;
		String osTypeStr = System.getProperty("os.name", "Windows").toLowerCase();
		
		if ( osTypeStr.startsWith("win") ) {
			int index = osTypeStr.indexOf("vista");
			// "vista" must appear after position 0, as in "windows vista" where it starts at 8.
			if (index > 0)
				isWindowsVista = true;
		}
		
		return isWindowsVista;
	}
	
	public static boolean isWindows7() {
		boolean isWin7 = false;
		String osTypeStr = System.getProperty("os.name", "Windows").toLowerCase();
		
		// Exact match on the whole lowercased name, not a prefix.
		isWin7 = osTypeStr.equals("windows 7");
		
		return isWin7;
	}

	public static boolean isX64() {
		boolean isX64 = false;
		String osTypeStr = System.getProperty("os.arch", "x86").toLowerCase();
		
		// True on Windows with any architecture other than "x86", e.g. "amd64".
		isX64 = (getOSType() == OSType.WIN) && !osTypeStr.equals("x86");
		
		return isX64;
	}
}
