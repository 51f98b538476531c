package com.qualara.vis.modelviewer;

import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.action.stylesheet.StyleSheetException;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.main.ThrowableHandler;
import com.qualara.vis.modelviewer.view.ViewInfo;

import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;

/**In its simplest use, the model viewer consumes PMML and generates a view.
 */
@Copyright
public abstract class ModelViewer implements ThrowableHandler {
	/**Make a new model viewer implementation.
	 */
	public static ModelViewer make() {
		// The factory always returns ModelViewerImpl; several actions cast the viewer back to that
		// class, so a different implementation here would make those casts fail.
		return new ModelViewerImpl();
	}

	/**Set the PMML for the model to visualise.
	 * @param pmml
	 */
	public abstract void setPmml(Document pmml);

	/**
	 * Set pmml using a Reader
	 * 
	 * @param pmml
	 */
	public abstract void setPmml(Reader pmml);

	/**
	 * Set the PMML and Statistics XML for the model to visualise.
	 * 
	 * @param pmml
	 * @param statXML
	 */
	public abstract void setInput(Document pmml, Document statXML);

	/**
	 * Set the PMML and Statistics XML for the model to visualise.
	 *
	 * @param pmml
	 * @param statXML
	 */
	public abstract void setInput(Reader pmml, Reader statXML);

	/**
	 * Get the associated PMML XML
	 * 
	 * @return
	 */
	public abstract Document getRevisedPmml();

	/**
	 * Get the associated Statistics XML
	 * 
	 * @return
	 */
	public abstract Document getRevisedStatXML();

	/**Set a data source for the model to visualise.
	 * @param source
	 */
	public abstract void setData(Source source);

	/**Set the locale for output (e.g. the content of the label).
	 * This function is typically used with {@link #setUILocale} to set the displayed model in the current
	 * locale and have the interface show in the locale of the end-user.
	 *  
	 * @param locale
	 */
	public abstract void setOutputLocale(Locale locale);

	/**Set the locale for displaying user interface elements
	 * 
	 * @param locale
	 * @see #setOutputLocale(Locale)
	 */
	public abstract void setUILocale(Locale locale);

	/**Set the output language
	 * 
	 * @param language
	 */
	public abstract void setOutputLanguage(Locale language);
	
	/**Get the locale for displaying user interface elements.
	 * 
	 * @see #setUILocale(Locale)
	 */
	public abstract Locale getUILocale();
	
	/**
	 * Get the component for display in a UI.
	 * 
	 * @return Swing component
	 */
	public abstract ModelViewerUIComponent getComponent();

	
	/**A method to get the views and their names to use when processing stylesheet.
	 * 
	 * @return Array of {@link ViewInfo}.
	 */
	public abstract ViewInfo [] getViewInformation();
	/**
	 * Create a Visualization for the specified view
	 * 
	 * @param viewName The view name
	 * 
	 * @return A new Visualization for the specified view
	 */
	public abstract Visualization makeVisualizationForView(String viewName);

	/**Show the view matching the specified value.
	 * 
	 * @param description
	 * @param topLevel
	 * @return true if view was successfully selected.
	 */
	public abstract boolean showView(String description, boolean topLevel);
	

	/**Serialize the current visual state of the selected view
	 * 
	 * @param viewName Name of the view.
	 * @param out {@link OutputStream} to write to
	 */
	public abstract void serializeView(String viewName, OutputStream out); 
	

	/**Deserialize the visual state of the selected view
	 * 
	 * @param viewName Name of the view.
	 * @param in {@link InputStream} to read from
	 */
	public abstract void deserializeView(String viewName, InputStream in);
	
	
	/**Serialization interface
	 */
	public abstract void serialize(ObjectOutputStream out);
	
	/**Deserialization interface
	 */
	public abstract void deserialize(ObjectInputStream in);
	
	/** @return the name display type
	 */
	public abstract NameType getDisplayNameType();
	
	/** Set the name display type
	 */
	public abstract void setDisplayNameType(NameType nameDisplayType);
	
	
	/** Reset all customized properties to its original state
	 */
	public abstract void reset();
	/**
	 * Release resources associated with this object
	 */
	public abstract void release();
	/**Returns UserSelection class containing user selections.
	 * @return UserSelection.
	 */
	public abstract UserSelection getUserSelection();
	/**@return a source representing all importances in all views.
	 */
	public abstract Source getImportanceSource();
	/**
	 * Every ModelViewerAction passes any Throwable raised while firing to this method, so
	 * implementations must not rethrow.
	 */
	@Override
	public abstract void handleThrowable(Throwable t);
	/**Internal method to notify that data model has changed.
	 */
	public abstract void fireDataModelChanged(DataModelChangeType changeEvent);
	/**Add {@link UserDataModelListener}
	 * @param listener
	 */
	public abstract void addDataModelChangeListener(UserDataModelListener listener);
	/**
	 * Sets an error handler for this model viewer
	 * 
	 * @param errorHandler the error handler to use
	 */
	public abstract boolean setErrorHandler(VisualizationComponentErrorHandler errorHandler);
	/**Turn edit mode On/Off.
	 * @param editModeEnabled.
	 */
	public abstract void setEditModeEnabled(boolean editModeEnabled);
	
	/**Copy view/selection to the clip board.
	 * @param selection true if selection is to be copied to the clip board.
	 */
	public abstract void toClipboard(Boolean selection);
	/**
	 * Create Visualization(s) for the specified view
	 * 
	 * @param viewName The view name
	 * 
	 * @return An array of Visualizations for the specified view
	 */
	public abstract Visualization [] makeVisualizationsForView(String viewName);

	/**Register/unregister action listeners on the model viewer.
	 */
	public abstract void addActionListener(ActionListener listener);
	/**
	 * Removes a listener registered through addActionListener.
	 */
	public abstract void removeActionListener(ActionListener listener);
	
	/** @param launchingEnabled
	 *  <br> - True:  Launching is Enabled
	 *  <br> - False: Launching is Disabled
	 */
	public abstract void setLaunchingEnabled(boolean launchingEnabled);

	/**
	 *  Return the printables for the ModelViewer's UI, one entry for each page.
	 */
	public abstract List<Printable> getPrintables(PageFormat pageFormat, int pagination);

	/**
	 *  Make an inputstream of an image from the currently showing view at the given dimensions.
	 */
	public abstract InputStream exportView(int width, int height);

    /**
     * @return the help id
     */
    public abstract String getHelpID();
    
    /**
     * Return the predictors as a map of name and double pairs.
     * 
     * @param index
     *            of the model to get the predictors
     * @return map of predictors
     */
    public abstract Map<String, Double> getPredictors(int index);
    
    /**
     * Return the expression per index
     * @return
     */
    public abstract String getExpression(int index);

    /**
     * Return the targets
     * 
     * @return
     */
    public abstract List<String> getTargets();
    
    
    /**Return the name of the model type
     * 
     * @return
     */
    abstract public String getModelType();
    
    /**Apply user patched stylesheet
     * 
     */
    public abstract void setStyleSheet(String stylesheet) throws StyleSheetException;
    
    /**Returns whether the pmml is changed or not.
     * @return
     */
    abstract public boolean isPmmlChanged();
    /**Flags that the pmml change has been applied.
     *
     */
    abstract public void applyPmmlChanged();
}
