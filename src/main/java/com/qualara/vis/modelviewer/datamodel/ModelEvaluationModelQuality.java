package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * This class represents a model quality node for the model evaluation model.
 */
@Copyright
public abstract class ModelEvaluationModelQuality
{
}
