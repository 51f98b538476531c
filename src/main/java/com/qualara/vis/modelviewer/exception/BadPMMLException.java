package com.qualara.vis.modelviewer.exception;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * This exception indicates that we have begun to process PMML but have discovered that the PMML submitted as
 * part of the request is not valid PMML.
 *
 * It would be thrown in cases such as when no model can be determined or when other aspects are so deficient that
 * further analytical work begins to have little meaning.
 */
@Copyright
public class BadPMMLException extends PMMLParsingException {
  /**
   * Thrown once PMML processing has started and the input turns out not to be valid PMML.
   */
  public BadPMMLException() {
  }

  public BadPMMLException(Throwable cause) {
    super(cause);
  }

  public BadPMMLException(String message) {
    super(message);
  }
}
