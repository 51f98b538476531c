/*
 * Runtime-visible type annotation that pairs a list of child element names with a list of
 * ChildType values.
 */
package com.qualara.vis.modelviewer.pmml.annotation;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Copyright
public @interface ChildElement {
    public String[] childElement();
    
    public ChildType[] childElementType();
}
