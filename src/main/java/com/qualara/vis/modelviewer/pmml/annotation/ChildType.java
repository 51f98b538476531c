/*
 * Enumerates the kinds of child that ChildElement can declare.
 */
package com.qualara.vis.modelviewer.pmml.annotation;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public enum ChildType {
    object,list,exception,addtion
}
