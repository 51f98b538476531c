/*
 * Checks that ZipUtil's compress and decompress calls round-trip a byte array and leave input that
 * is already in the other form untouched.
 */
package com.qualara.shared.core_tools.utils;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ZipUtilTest
{
    @Test
    public void compressThenDecompressGivesInputBack()
    {
        byte[] input = "model model model model model viewer".getBytes(StandardCharsets.UTF_8);
        byte[] compressed = ZipUtil.compressBytes(input);
        // The compressed output is expected to start with the byte 0x78.
        assertEquals(0x78, compressed[0]);
        assertArrayEquals(input, ZipUtil.decompressBytes(compressed));
        // Input that is not compressed comes back from decompressBytes as the same array object,
        // not a copy.
        assertSame(input, ZipUtil.decompressBytes(input));
    }

    @Test
    public void compressedInputIsLeftAlone()
    {
        byte[] compressed = ZipUtil.compressBytes("abc".getBytes(StandardCharsets.UTF_8));
        // Compressing compressed bytes a second time returns the same array object.
        assertSame(compressed, ZipUtil.compressBytes(compressed));
    }
}
