package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ADPModel;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.datamodel.common.TransformationDictionary;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.AutomaticDataPreparationView;
import com.qualara.vis.modelviewer.view.common.MiningSchemaPredictorImportanceView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the view builders; the static factory creates the view builder
 * based on the ModelType.
 *
 */
@Copyright
public abstract class ViewBuilder {
    /**
     * Suffix of every builder class name; getClassName forms PackageName + type name + this, so a
     * builder must sit in this package and follow that naming to be found.
     */
    private static final String ViewBuilder = "ViewBuilder";
	private static final String PackageName = "com.qualara.vis.modelviewer.datamodel.viewbuilder.";

	protected final DataModel dataModel;
	protected ViewType preferredMain;//the preferred main view to show
	protected ViewType preferredAux;//the preferred aux view to show
	protected final List<View> views = new ArrayList<View>();

	/**
	 * Constructor
	 * Create contained views with the provided Model Data
	 * 
	 * @param dataModel
	 */
	public ViewBuilder(DataModel dataModel) {
		this.dataModel = dataModel;
		this.createPreViews();
		this.createViews();
		// Must run after createViews() so the fallback is added only when no view was added.
		this.createPoseViews();
		// Must run last, after preferredMain and preferredAux are final.
		this.setViewShowing();
	}

	/**
	 * Get the list of views
	 * 
	 * @return unmodifiable list views
	 */
	public List<View> getViews(){
		return Collections.unmodifiableList(views);
	}

	/**
	 * Get the prefer main view
	 * @return main view
	 */
	protected ViewType getMainView(){
		return preferredMain;
	}

	/**
	 * Get the prefer aux view
	 * @return aux view
	 */
	protected ViewType getAuxView(){
		return preferredAux;
	}

	/**
	 * Get view class
	 * @return List view class
	 */
	protected List<Class<? extends View>> getViewClass()
	{
		return null;
	}

	/**
	 * create view builder by model type
	 * @param modelData
	 * @return viewBuilder
	 */
	public static ViewBuilder getInstance(DataModel modelData){

		ModelType type = modelData.getModelType();

		ViewBuilder viewBuilder = null;
		try{
			Class<?> viewClass = Class.forName(getClassName(type));
			Constructor<?> c = viewClass.getConstructor(DataModel.class);
			viewBuilder = (ViewBuilder) c.newInstance(new Object[]{modelData});
		}catch(Exception e){
			e.printStackTrace();
		}
		return viewBuilder;
	}

	/**
	 * Get class name by model type
	 * @param modelType
	 * @return name of view
	 */
	private static String getClassName(ModelType modelType){
		return PackageName + modelType.getName() + ViewBuilder;
	}

	/**
	 * Add view to the list
	 * @param view
	 */
	protected void addView(View view){
		if(view != null && view.isAvailable())
			views.add(view);
	}

	/**
	 * Adds the view if available and returns preferredView unchanged unless it was null, in which
	 * case the added view's type becomes the preferred one. The first available view wins.
	 */
	protected ViewType addView(View view, ViewType preferredView){
		if(view != null && view.isAvailable()){
			views.add(view);
			preferredView = preferredView==null? view.getType() : preferredView;
		}
		return preferredView;
	}

	/**
	 * Create the views of the classes from getViewClass() through their static makeView method
	 */
	protected void createViews(){
		List<Class<? extends View>> viewClasses = getViewClass();
		if(viewClasses == null)
			return;

		for(Class<? extends View> viewClass: viewClasses){

			try {
				// makeView must be declared on the class itself with a parameter of exactly the
				// runtime class of dataModel; inherited or differently typed methods throw
				// NoSuchMethodException, which is printed and the class skipped.
				Method md = viewClass.getDeclaredMethod("makeView", dataModel.getClass());
				// Invoked with a null target, so makeView must be static. It may return one View,
				// a List of views, or anything else, which is ignored.
				Object obj = md.invoke(null, dataModel);
				if(obj instanceof View){
					View view = (View)obj;
					// Main views compete for preferredMain and the others for preferredAux, each
					// first-available-wins.
					if(view.isMainView()){
						preferredMain = addView(view, preferredMain);
					}else{
						preferredAux = addView(view, preferredAux);
					}
				}else if(obj instanceof List<?>){
					List<?> views = (List<?>)obj;
					for(Object object : views){
						if(object instanceof View){
							View view = (View)object;
							if(view.isMainView()){
								preferredMain = addView(view, preferredMain);
							}else{
								preferredAux = addView(view, preferredAux);
							}
						}
					}
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * add the views in this method will be add before all views are added
	 */
	protected void createPreViews() {

	}

	/**
	 * add the views in this method will be add to the end of views list
	 */
	protected void createPoseViews() {

		//if nothing added, add predictor importance view
		if(views.size()==0){
			try{
				View predictorImportanceView = MiningSchemaPredictorImportanceView.makeView(ViewType.VARIABLEIMPORTANCE, dataModel, false, false);
				// Inserted at index 0 and made the preferred aux view; if makeView returns null,
				// getType() throws and the exception is printed, leaving null in the list.
				views.add(0, predictorImportanceView);
				preferredAux = predictorImportanceView.getType();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Update adp conditions for all model
	 * @param targetFieldName
	 * @return the ADP condition status, true means continue building the view, false means return directly
	 */
	protected boolean updateAdpConditions(String targetFieldName){
		if(null == targetFieldName){
			return false;
		}

		FieldExtendedInfo targetFieldExtendedInfo = dataModel.getADPModel().getVariableInfo(targetFieldName);
		if(null != targetFieldExtendedInfo && targetFieldExtendedInfo.isConstantOrAllMissing()){
			if(targetFieldExtendedInfo.isDerived()){
				dataModel.setAdpConditionType(ADPModel.ADPConditionType.TRANSFORMED_TARGET_IS_CONSTANTORMISSING);
			}
			else{
				dataModel.setAdpConditionType(ADPModel.ADPConditionType.ORIGIANL_TARGET_IS_CONSTANTORMISSING);
			}
			addView(AutomaticDataPreparationView.makeView(this.dataModel, targetFieldName));
			return false;
		}else if(!dataModel.getADPModel().hasNonConstantOrAllMissingPredictor(targetFieldName)){
			dataModel.setAdpConditionType(ADPModel.ADPConditionType.ALL_PREDICTORS_ARE_CONSTANTORMISSING);
			addView(AutomaticDataPreparationView.makeView(this.dataModel, targetFieldName));
			return false;
		}else{
			TransformationDictionary dict = dataModel.getTransformationDictionary();
			if(null != dict && !dict.isEmpty()){
				dataModel.setAdpConditionType(ADPModel.ADPConditionType.NORMAL);
			}
			else{
				dataModel.setAdpConditionType(ADPModel.ADPConditionType.NO_FIELDS_TRANSFORMED);
			}

			// A ConstantEffects message forces NORMAL even when no fields were transformed.
			if(ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.ConstantEffects) != null){
				dataModel.setAdpConditionType(ADPModel.ADPConditionType.NORMAL);
			}

			return true;
		}
	}

	/**
	 * set the showing to decision for the views with the view type
	 */
	private void setViewShowing() {

		for(View view : views){
			if(view.getType() == preferredMain){
				assert(view.isMainView());
				view.setShowing(true);
			}else if(view.getType() == preferredAux){
				assert(!view.isMainView());
				view.setShowing(true);
			}else{
				view.setShowing(false);
			}
		}
	}
}
