package com.qualara.shared.core_tools.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Utility for doing ZLIB data compression
 */
public class ZipUtil {
    /**
     * Compress data bytes using zlib. Returns the original data array if they cannot be compressed.
     *
     * @param theUncompressedBytes the data to compress
     * @return byte[] compressed data bytes array
     */
    public static byte[] compressBytes(byte[] theUncompressedBytes) {

        // check if already compressed then return origin data bytes array
        if (theUncompressedBytes[0] == 0x78) {
            return theUncompressedBytes;
        }

        DeflaterOutputStream doStream = null;
        byte[] retVal = null;
        ByteArrayOutputStream boStream = null;
        try {
            boStream = new ByteArrayOutputStream();
            doStream = new DeflaterOutputStream(boStream);
            doStream.write(theUncompressedBytes);
        } catch (Exception e) {
            e.printStackTrace();
            retVal = theUncompressedBytes;
        } finally {
            if (doStream != null) {
                try {
                    // close() finishes the deflater and flushes the trailer, so boStream can only
                    // be read after this point.
                    doStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (retVal == null) {
            // This is reached only after a successful write; on failure the input array itself is
            // returned, not a copy.
            retVal = boStream.toByteArray();
        }
        return retVal;
    }

    /**
     * Decompress data bytes using zlib. Returns the original data array if they cannot be
     * decompressed.
     *
     * @param theCompressedBytes the data to decompress
     * @return byte[] decompressed data bytes array
     */
    public static byte[] decompressBytes(byte[] theCompressedBytes) {
        // check if not compressed then return origin data bytes array
        if (theCompressedBytes[0] != 0x78) {
            return theCompressedBytes;
        }
        ByteArrayOutputStream dboStream = null;
        InflaterInputStream diStream = null;
        byte[] retVal = null;

        try {
            dboStream = new ByteArrayOutputStream();

            ByteArrayInputStream dbiStream = new ByteArrayInputStream(theCompressedBytes);
            diStream = new InflaterInputStream(dbiStream);
            int bytesRead = 0;
            byte[] readBuf = new byte[1024];
            while((bytesRead = diStream.read(readBuf)) != -1) {
                dboStream.write(readBuf, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On corrupt data, partial output is discarded and the compressed input is returned as
            // is, so callers cannot tell the two cases apart by type.
            retVal = theCompressedBytes;
        } finally {
            if (diStream != null) {
                try {
                    diStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (retVal == null) {
            retVal = dboStream.toByteArray();
        }

        return retVal;
    }
}
