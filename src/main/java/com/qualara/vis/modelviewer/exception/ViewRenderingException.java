package com.qualara.vis.modelviewer.exception;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Thrown when the actual architecture is unable to process this data as
 * expected for rendering purposes.
 *
 * It would be thrown for instance if no renderers are able to be found for the
 * data model as specified from an incoming model.
 *
 */
@Copyright
public class ViewRenderingException extends ModelViewerException {
  /**
   * Only a cause can be given; the error handler shows a dedicated rendering message for this
   * type.
   */
  public ViewRenderingException(Throwable cause) {
    super(cause);
  }
}
