/*
 * Wraps another throwable as a model viewer exception; a cause is always required.
 */
package com.qualara.vis.modelviewer.exception;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * The traditional "IOException" or similar.
 *
 */
@Copyright
public class StateSerializeException extends ModelViewerException {
  public StateSerializeException(Throwable cause) {
    super(cause);
  }
}
