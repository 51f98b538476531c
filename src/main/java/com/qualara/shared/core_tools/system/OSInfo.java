package com.qualara.shared.core_tools.system;

/**
 * Java Utility class with methods to provide information about the underlying operating system.
 */
public class OSInfo
{
    /** Operating system types. */
    public static enum OSType
    {
        UNKNOWN, WIN, MAC, LINUX, AIX, HPUX, SOLARIS
    }

    /** The os type re-used between calls. */
    private static OSType sOSType = null;

    /**
     * Returns the system operating system.
     *
     * @return the operating system type
     */
    public static OSType
    getOSType()
    {
        if ( sOSType == null )
        {
            // A missing os.name is treated as Windows; the first result is cached for all later
            // calls, and racing callers compute the same value.
            String osName = System.getProperty("os.name", "Windows").toLowerCase();

            if ( osName.startsWith("win") )
                sOSType = OSType.WIN;
            else if ( osName.startsWith("mac os x") )
                sOSType = OSType.MAC;
            else if ( osName.startsWith("linux") )
                sOSType = OSType.LINUX;
            else if ( osName.startsWith("aix") )
                sOSType = OSType.AIX;
            else if ( osName.startsWith("hp-ux") )
                sOSType = OSType.HPUX;
            else if ( osName.startsWith("sunos") )
                sOSType = OSType.SOLARIS;
            else {
                sOSType = OSType.UNKNOWN;
                // Fails only when assertions are enabled; otherwise UNKNOWN is returned.
                assert(false);
            }
        }

        return sOSType;
    }

    /**
     * Determine if the operating system is MacOSX Leopard (10.5).
     *
     * @return true if we think this is Leopard or better.
     */
    public static boolean
    isMacOSXLeopardOrLater()
    {
        boolean retVal = false;
        if ( OSInfo.getOSType() == OSType.MAC ) {
            String versString = System.getProperty("os.version", "");
            String majorMinor = versString;
            {
                // If there is a second dot, remove it and what follows from consideration.

                int firstIndex = versString.indexOf(".");
                int lastIndex = versString.lastIndexOf(".");
                // Reduces "10.15.7" to "10.15"; a string with a single dot stays unchanged.
                if (lastIndex != firstIndex) {
                    majorMinor = versString.substring(0, lastIndex);
                }
            }
            // compare major and minor numerically so that e.g. 10.15 counts as later than 10.5
            String[] parts = majorMinor.split("\\.");
            // Throws NumberFormatException if os.version is empty or not numeric.
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            // 10.15 gives major 10, minor 15, which counts as later; 11.0 passes on major alone.
            if ( major > 10 || (major == 10 && minor >= 5) ) {
                retVal = true;
            }
        }
        return retVal;
    }

    /**
     * Determine if the operating system is Windows Vista.
     *
     * @return true if we think this is Windows Vista
     */
    public static boolean isWindowsVista() {
        String os = System.getProperty("os.name", "Windows").toLowerCase();
        // Uses > 0 rather than >= 0 because the name starts with "win", so the match can never be
        // at index 0.
        return os.startsWith("win") && (os.indexOf("vista") > 0);
    }

    /**
     * Determine if the operating system is Windows 7.
     *
     * @return true if we think this is Windows 7
     */
    public static boolean isWindows7() {
        String os = System.getProperty("os.name", "Windows");
        return os.toLowerCase().equals("windows 7");
    }

    /**
     * Determine if the operating system is Windows XP.
     *
     * @return true if we think this is Windows XP
     */
    public static boolean isWindowsXP() {
        String os = System.getProperty("os.name", "Windows").toLowerCase();
        return os.startsWith("win") && (os.indexOf("xp") > 0);
    }

    /**
     * Determine whether this is 64 bit architecture.
     *
     * @return true if a 64 bit architecture
     */
    public static boolean isX64() {
        String arch = System.getProperty("os.arch", "x86").toLowerCase();
        // Only Windows can report 64-bit here; other systems always return false, whatever os.arch
        // says.
        return getOSType() == OSType.WIN && !arch.equals("x86");
    }

}
