package com.qualara.B.core_tools.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Threads the reading of the passed InputStream. This prevents blocking and potential deadlocking of
 * command processing where diagnostic output from the command is directed to System.err or System.out.
 * Reads the input stream to the end then prints each line of output to the provided print stream.
 */
public class ConsumeStream extends Thread
{
	private final InputStream mIn;
	private final PrintStream mOut;

	public
	ConsumeStream(InputStream in, PrintStream out)
	{
		mIn = in;
		mOut = out;
	}

	@Override
	public final void
	run()
	{
	    try
	    {
	        BufferedReader br =
	            new BufferedReader(new InputStreamReader(mIn));
	        String line = null;
	        // Reads until end of stream, so the thread ends only when the producer closes its
	        // output; readLine drops the line terminator and println adds the platform one.
	        while((line = br.readLine()) != null) {
	            mOut.println(line);
	        }
	    }
	    catch(IOException e)
	    {
	        // A read failure ends consumption early; the trace goes to System.err, which may be
	        // the same stream as mOut.
	        e.printStackTrace();
	    }
	}
}
