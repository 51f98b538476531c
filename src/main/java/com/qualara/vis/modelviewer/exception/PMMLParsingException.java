package com.qualara.vis.modelviewer.exception;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * For exceptions or problems related to the parsing of the PMML.
 */
@Copyright
public class PMMLParsingException extends ModelViewerException {
  /**
   * The parent of BadPMMLException; the error handler shows its own message for this type and its
   * subclasses.
   */
  public PMMLParsingException() {
    /* No-op */
  }

  public PMMLParsingException(Throwable cause) {
    super(cause);
  }

  public PMMLParsingException(String message) {
    super(message);
  }
}
