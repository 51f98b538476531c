package com.qualara.vis.modelviewer.exception;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * 
 * Base for various kinds of exceptions that can happen through the operation of the model viewer.
 *
 */
@Copyright
public abstract class ModelViewerException extends VisualizationException {
  /**
   * Subclasses may build with no message and no cause.
   */
  protected ModelViewerException() { /* invoke no-op constructor */ }

  protected ModelViewerException(Throwable cause) {
    super(cause);
  }

  /**
   * Unlike the other constructors this one is public, though the class stays abstract.
   */
  public ModelViewerException(String message) {
    super(message);
  }
}
