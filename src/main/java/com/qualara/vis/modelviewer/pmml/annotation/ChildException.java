/*
 * Lists child element names; with no retention declared, runtime reflection cannot see it.
 */
package com.qualara.vis.modelviewer.pmml.annotation;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public @interface ChildException {
    public String[] childElement();
}
