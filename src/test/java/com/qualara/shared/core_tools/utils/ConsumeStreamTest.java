/*
 * Checks that ConsumeStream, run as a thread, drains an input stream line by line and prints each
 * line to a PrintStream ending in the platform line separator.
 */
package com.qualara.shared.core_tools.utils;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ConsumeStreamTest
{
    @Test
    public void drainsStreamLineByLine() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The input mixes a CRLF break, an LF break and a last line with no break, so the expected
        // output shows all three reduced to one system line separator.
        ConsumeStream consumer = new ConsumeStream(
                new ByteArrayInputStream("first\r\nsecond\nthird".getBytes(StandardCharsets.UTF_8)),
                new PrintStream(out, true, "UTF-8"));
        consumer.start();
        // Waits at most five seconds for the consumer thread to finish.
        consumer.join(5000);
        String sep = System.lineSeparator();
        assertEquals("first" + sep + "second" + sep + "third" + sep, out.toString("UTF-8"));
    }
}
