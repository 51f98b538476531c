package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * A single callback that receives every Throwable passed to it.
 */
@Copyright
public interface ThrowableHandler {
	
	/*
	 * Handle a Throwable as needed 
	 * 
	 * @param t The Throwable to handle
	 */
	public void handleThrowable(Throwable t);
}
