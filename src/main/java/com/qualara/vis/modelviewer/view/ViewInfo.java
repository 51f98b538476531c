package com.qualara.vis.modelviewer.view;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Locale;

/**
 * Read-only view information: its name, side, showing state and help.
 */
@Copyright
public interface ViewInfo {

	// Referring to dependent view(s) and the related action data	
	public static final String piName = "PredictorImportance";

	/**
	 * Name shown to users in the given locale; getName is the locale-independent key.
	 */
	public String getLocalizedName(Locale uiLocale);
	public String getHelpID();
	
	/** @return the name of the view for configuration and transfer */
	public String getName();

  /** @return Given a view, returns the view which should be linked to (if any) */
  public ViewType getLinkedView();
  
  /**
   * @return whether this view is on the main or auxiliary side
   */
  public boolean isMainView();

  /**
   * @return whether or not this view is currently being shown
   */
  public boolean isShowing();
  
	/**
	 * Whether the view is drawn as a chart.
	 */
	public boolean isChart();

}
