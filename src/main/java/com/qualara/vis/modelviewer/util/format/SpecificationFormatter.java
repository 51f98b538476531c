package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.Specification;

/**
 * A formatter that fills in a specification object instead of returning text.
 */
@Copyright
public interface SpecificationFormatter<T extends Specification> extends Formatter {

  /**
   * Configure a specification.
   * 
   * @param specification
   *          The specification instance.
   * @param values
   *          additional values that may be used in configuration.
   * @return The specification.
   */
  T configSpecification( T specification, String... values );

}
