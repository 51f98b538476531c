/*
 * Chooses at construction which view draws the GLMM model summary and forwards every content
 * request (sources, specification and their thumbnail forms) to it. A single non-categorical
 * target gets the table view alone. Any other target gets an inner combined view holding the table
 * and the summary chart, whose thumbnail is taken from the chart. getI18nString supplies the
 * localized strings used by the table view.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.AbstractedCombinedView;
import com.qualara.vis.modelviewer.view.CombineVisualizationAction;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <code>GLMMModelSummaryView</code> displays the model summary view for GLMM.
 * For a single non-categorical target the view is a table; otherwise it is a
 * combined view with the table on top and a chart beneath it.
 */
@Copyright
public class GLMMModelSummaryView extends View {
	private static final String RESOURCEKEYPREFIX = "GLMMMS"; 
	/**
	 * Set once in the constructor and never replaced, so each forwarding method always reaches the
	 * same view.
	 */
	private View delegateView;
	public static View makeView(DataModel dataModel_) {
		return new GLMMModelSummaryView(dataModel_);
	}

	GLMMModelSummaryView(DataModel dataModel_) {
		super(ViewType.GLMM_MODEL_SUMMARY, dataModel_);		
		GLMMTarget target = dataModel_.getGLMMModel().getTarget();
		if (target.isSingleTarget() && !target.isCategorical()) {
			delegateView = new GLMMModelSummaryTableView(dataModel_);
		} else {
			delegateView = new GLMMModelSummaryCombineView(dataModel_);
		}
	}
	@Override
	public List<Source> getSources(Locale locale_) throws VisualizationException {
		return delegateView.getSources(locale_);
	}
	@Override
	public VisualizationSpecification getSpecification(Locale locale_) throws VisualizationException {
		return delegateView.getSpecification(locale_);
	}
	@Override
	public List<Source> getSourcesForThumbnail(Locale locale_) throws VisualizationException {
		return delegateView.getSourcesForThumbnail(locale_);
	}
	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale_) throws VisualizationException {
		return delegateView.getSpecificationForThumbnail(locale_);
	}

	/**
	 * The table is added before the chart, which puts the table first in the combined layout.
	 */
	final class GLMMModelSummaryCombineView extends AbstractedCombinedView {
		private final View tableView;
		private final View chartView;

		protected GLMMModelSummaryCombineView(DataModel dataModel_) {
			super(null, dataModel_, new ArrayList<>(), CombineVisualizationAction.AttachedStrategy.LASTCONTAINER);
			tableView = new GLMMModelSummaryTableView(dataModel_);
			chartView = new GLMMModelSummaryChartView(dataModel_);
			addView(tableView);
			addView(chartView);
		}
		
		/**
		 * The combined thumbnail uses only the chart's sources and its thumbnail specification,
		 * leaving the table out.
		 */
		@Override
		public List<Source> getSourcesForThumbnail(Locale locale_) throws VisualizationException {
			return chartView.getSources(locale_);
		}
		
		@Override
		public VisualizationSpecification getSpecificationForThumbnail(Locale locale_) throws VisualizationException {
			return chartView.getSpecificationForThumbnail(locale_);
		}
	}
	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}
	
	/**
	 * Spaces are stripped and the prefix is added, so "Target Is" becomes "GLMMMSTargetIs";
	 * arguments, when given, are passed on to the localized message.
	 */
	static String getI18nString(String key_, String[] translateArgs_, Locale locale_) {
		String i18nKey = key_.replaceAll(" ", "");
		if ( translateArgs_ != null)
			return ModelViewerInternationalization.getLocalizedMessage(RESOURCEKEYPREFIX + i18nKey, translateArgs_,locale_);
		return ModelViewerInternationalization.getLocalizedMessage(RESOURCEKEYPREFIX + i18nKey, locale_);
	}
}
