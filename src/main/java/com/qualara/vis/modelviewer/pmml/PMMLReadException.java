package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Exception to identify issue in reading PMML file.
 */
@Copyright
public class PMMLReadException extends Exception {

  /**
   * Carries no message.
   */
  public PMMLReadException() {
   // Empty
  }

  public PMMLReadException(String message) {
    super(message);
  }
}
