/*
 * Holds the element name that ModelSplitElementHandler searches for in a PMML document.
 */
package com.qualara.vis.modelviewer.pmml.modelSplit;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.PMMLTags;

/**
 * PMML element strings.
 */
@Copyright
public interface ModelSplitPMMLTags extends PMMLTags {
    public static final String MODELESPLIT_MODEL = "ModelSplit";
}
