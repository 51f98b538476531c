package com.qualara.vis.modelviewer.main;

import com.qualara.vis.Visualization;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.view.View;

import java.util.List;

/*
 * The VisualizationsMaker class is really just a static factory class.  It makes and returns the type of maker
 * appropriate for the given model.
 */
@Copyright
abstract class VisualizationsMaker {
	
	protected ModelViewer mv;
	protected DataModel dataModel;
	
	/**
	 * Creates VisualizationsMaker to be used to make visualizations for the given data model.
	 * 
	 * @param dataModel The DataModel for which visualizations will be made.
	 * 
	 * @return The VisualizationsMaker.
	 */
	public static VisualizationsMaker getMaker(ModelViewer mv, DataModel dataModel) {
		
		VisualizationsMaker maker = null;
		// This is called on the model type, so a null model type throws a NullPointerException
		// here.
		if (dataModel.getModelType().equals(ModelType.NPAR)) {
			maker = new NPARVisualizationsMaker(mv, dataModel);
		} else if (dataModel.getModelType().equals(ModelType.ADP)) {
			maker = new ADPVisualizationsMaker(mv, dataModel);
		} else if (dataModel.getModelType().equals(ModelType.NN)) {
			maker = new NNVisualizationsMaker(mv, dataModel);
		} else if (dataModel.getModelType().equals(ModelType.ALM) | dataModel.getModelType().equals(ModelType.GLMM)) {
			maker = new LinearModelVisualizationsMaker(mv, dataModel);
		} else { 
			maker = new DefaultVisualizationsMaker(mv, dataModel);
		} 
		return maker;
	}
	
	/**
	 * The constructor is protected so that instances are normally obtained through getMaker.
	 */
	protected VisualizationsMaker(ModelViewer mv, DataModel dataModel) {
		this.mv = mv;
		this.dataModel = dataModel;
	}
	/*
	 * Returns a list of Visualization objects based on the given View.
     */
	public abstract List<Visualization>makeVisualizationsForView(View view);
}
