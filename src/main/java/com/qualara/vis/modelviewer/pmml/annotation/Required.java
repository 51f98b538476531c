/*
 * Marker annotation for fields with no members, kept at runtime so code can detect marked fields
 * by reflection.
 */
package com.qualara.vis.modelviewer.pmml.annotation;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Copyright
public @interface Required {

}
