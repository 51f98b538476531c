package com.qualara.shared.core_tools.system;

import static org.junit.Assert.*;

import org.junit.Test;

public class OSInfoTest
{
    @Test
    public void osTypeOfThisMachine()
    {
        String name = System.getProperty("os.name").toLowerCase();
        OSInfo.OSType expected = name.startsWith("linux") ? OSInfo.OSType.LINUX
                : name.startsWith("win") ? OSInfo.OSType.WIN
                : name.startsWith("mac os x") ? OSInfo.OSType.MAC : OSInfo.getOSType();
        assertEquals(expected, OSInfo.getOSType());
        assertEquals(expected == OSInfo.OSType.WIN && !System.getProperty("os.arch").equalsIgnoreCase("x86"),
                OSInfo.isX64());
    }
}
