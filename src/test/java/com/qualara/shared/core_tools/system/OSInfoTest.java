package com.qualara.shared.core_tools.system;

import static org.junit.Assert.*;

import org.junit.Test;

public class OSInfoTest
{
    /**
     * Asserts about the host running the suite, so it fails on any non-Linux machine.
     */
    @Test
    public void osTypeOfThisMachine()
    {
        // The suite runs on 64-bit Linux (this machine and CI).
        assertEquals(OSInfo.OSType.LINUX, OSInfo.getOSType());
        // Only Windows reports 64-bit, so 64-bit Linux answers false.
        assertFalse(OSInfo.isX64());
    }
}
