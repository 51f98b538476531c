/*
 * A marker annotation placed on types and on itself; CLASS retention keeps it in class files
 * without runtime visibility, and value carries a fixed notice text by default.
 */
package com.qualara.vis.modelviewer.copyright;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define a Copyright annotation which is applied to all java files.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
@Copyright
public @interface Copyright {
	String value() default "Licensed Materials - Property of Example Corp.\n\n" +
			"Example Products: Analytic Components\n\n" +
			"© Copyright Example Corp. 2007, 2011\n\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
			"GSA ADP Schedule Contract with Example Corp.";
}
