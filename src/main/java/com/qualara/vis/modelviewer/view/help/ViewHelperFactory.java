package com.qualara.vis.modelviewer.view.help;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.view.ViewType;

@Copyright
public class ViewHelperFactory {

	/**
	 * Generate View Help based on Model Type and View Type
	 * @param modelType the model type
	 * @param viewType the view type
	 * 
	 * @return the help ID generator for the model type, or null for an unsupported model type
	 */
	public static ViewHelper getViewHelper(ModelType modelType, ViewType viewType){
		// Model types are compared by identity; a null or unlisted model type, GLMM aside, returns
		// null, so callers must check before calling getHelpID.
		if(ModelType.ALM == modelType)
		{
			return new ALMHelper(viewType);
		}
		else if(ModelType.ENSEMBLE == modelType)
		{
			return new EnsembleHelper(viewType);
		}
		else if(ModelType.NN == modelType)
		{
			return new NeuralNetworkHelper(viewType);
		}
		else if(ModelType.SPLIT == modelType)
		{
			return new SplitHelper(viewType);
		}
		else if(ModelType.GLMM== modelType)
		{
			return new GLMMHelper(viewType);
		}
		return null;
	}
}
