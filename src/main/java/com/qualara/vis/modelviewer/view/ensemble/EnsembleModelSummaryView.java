/*
 * Builds the ensemble model summary chart from the data model's StatXML. getSources turns the
 * accuracy statistics into rows for an accuracy chart and, when a diversity chart is needed, into
 * rows for that chart too. getSpecification then loads a template and fills in localized titles,
 * tick labels, a tooltip, the checkmark icon and footnotes. While getSources runs it records which
 * statistics were present or absent in the missingList and isMissing fields, and the specification
 * and thumbnail methods read those fields, so getSources has to run first for the footnotes and
 * the all-missing layout to match the data. Each present statistic becomes two rows, and the
 * statistic used for scoring gets an extra marker row that the checkmark is drawn on.
 */
package com.qualara.vis.modelviewer.view.ensemble;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Segmentation;
import com.qualara.vis.modelviewer.datamodel.common.MULTIPLEMODELMETHOD;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ImageAestheticSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A View of type ENSEMBLE_MODELSUMMARY whose instances keep the missing-statistic bookkeeping and
 * the diversity value from getSources, for use by later specification calls on the same instance.
 */
@Copyright
public class EnsembleModelSummaryView extends View
{

	/**
	 * Constructor for EnsembleModelSummaryView
	 *
	 * @param dataModel
	 */
	public EnsembleModelSummaryView(DataModel dataModel)
	{
		super(ViewType.ENSEMBLE_MODELSUMMARY, dataModel);
	}

	/**
	 * Create the ensemble model summary view.
	 *
	 * @param dataModel the DataModel
	 * @return return the view
	 */
	public static View makeView(DataModel dataModel)
	{
		// Without StatXML there are no statistics to chart, so callers get null rather than an
		// empty view.
		if (dataModel.getStatXML() != null)
		{
			return new EnsembleModelSummaryView(dataModel);
		}

		return null;
	}
	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException
	{
		List<Source> sources = new ArrayList<Source>();
		// Each row is a String[] in SOURCE_VAR_NAMES order: display name, the statistic as text
		// (empty for marker rows), graph type ("col1", "col2" or "col3") and variable type (null,
		// or "Continuous" for marker rows).
		List<String[]> rowsIndexedByColumn = new ArrayList<String[]>();
		StatXML statXML = dataModel.getStatXML();
		if(statXML != null)
		{
			List<PMMLModel> models = statXML.getPmmlModels();
			// Boosting models are handled apart from the other ensembles: their ensemble model is
			// read for a single accuracy statistic, while other ensembles are read for one
			// accuracy per combining method.
			if(dataModel.getMiningModel().getAlgorithmName().equalsIgnoreCase("boosting"))
			{
				for(PMMLModel model : models)
				{
					if(EnsembleViewUtil.isEnsembleModel(model))
					{
						// When only the reference model can be computed, the ensemble model
						// contributes nothing here, not even a missing entry in missingList.
						if(!EnsembleViewUtil.onlyReferenceModelCanBeComputed(statXML))
						{
							ModelDiagnostics modelDiagnostics = model.getModelDiagnostics().get(0);
							Double ensembleAccuracy = modelDiagnostics.getStatisticMap().get(
									StatXMLConstants.StatisticName.accuracy);
							if(EnsembleViewUtil.isNotMissing(ensembleAccuracy))
							{
								missingList.add(false);
								// A present statistic yields two rows that differ only in graph
								// type. For example, an accuracy of 0.83 gives ("EnsembleAccuracy"
								// text, "0.83", "col1", null) and (same, "0.83", "col2", null),
								// with the value written by Double.toString.
								rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
										.getLocalizedMessage("EnsembleAccuracy", locale),
										ensembleAccuracy.toString(), YES, null});
								rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
										.getLocalizedMessage("EnsembleAccuracy", locale),
										ensembleAccuracy.toString(), QUALITY_IN_ACCURACY_CHART, null});
								// The marker row has an empty value, graph type "col3" and
								// variable type "Continuous", which is the value addTargetIcon
								// ties the checkmark image to. It is added only when scoring uses
								// the ensemble.
								if(EnsembleViewUtil.isScoreUsingEnsemble(dataModel.getMiningModel()))
								{
									rowsIndexedByColumn.add(new String[]{
											ModelViewerInternationalization
													.getLocalizedMessage("EnsembleAccuracy", locale),
											"", UNKNOWN_QUALITY_IN_ACCURACY_CHART, "Continuous"});
								}
							}else{
								// isMissing later selects the footnote in customizeTitle, and the
								// true entry counts towards isAllMissing.
								isMissing = true;
								missingList.add(isMissing);
							}
						}

					}
					else if(EnsembleViewUtil.isReferenceModel(model))
					{
						// The reference model's accuracy comes from its first predictive summary,
						// not from its model diagnostics as the ensemble's does.
						PredictiveSummary predictive = (model.getPredictiveSummaries().get(0));
						Double referenceAccuracy = predictive.getStatisticMap().get(
								StatXMLConstants.StatisticName.accuracy);
						if(EnsembleViewUtil.isNotMissing(referenceAccuracy))
						{
							missingList.add(false);
							rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
									.getLocalizedMessage("ReferenceModelAccuracy", locale),
									referenceAccuracy.toString(), YES, null});
							rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
									.getLocalizedMessage("ReferenceModelAccuracy", locale),
									referenceAccuracy.toString(), QUALITY_IN_ACCURACY_CHART, null});
							//mark the reference model when scoring uses it.
							if(!EnsembleViewUtil.isScoreUsingEnsemble(dataModel.getMiningModel()))
							{
								rowsIndexedByColumn.add(new String[]{
										ModelViewerInternationalization.getLocalizedMessage(
												"ReferenceModelAccuracy", locale),
										"", UNKNOWN_QUALITY_IN_ACCURACY_CHART, "Continuous",});
							}

						}else{
							isMissing = true;
							missingList.add(isMissing);
						}

						// Naive accuracy is shown only for categorical targets. It is read from
						// the reference model's first diagnostics and never receives a marker.
						if(dataModel.getMiningModel().getTarget().isCategorical())
						{
							ModelDiagnostics naiveDiagnostics = model.getModelDiagnostics().get(0);
							Double naiveAccuracy = naiveDiagnostics.getStatisticMap().get(
									StatXMLConstants.StatisticName.accuracyNaive);
							if(EnsembleViewUtil.isNotMissing(naiveAccuracy))
							{
								missingList.add(false);
								rowsIndexedByColumn.add(new String[]{
										ModelViewerInternationalization.getLocalizedMessage(
												"NavieModelAccuracy", locale), naiveAccuracy.toString(),
										YES, null});
								rowsIndexedByColumn.add(new String[]{
										ModelViewerInternationalization.getLocalizedMessage(
												"NavieModelAccuracy", locale), naiveAccuracy.toString(),
										QUALITY_IN_ACCURACY_CHART, null});
							}else{
								isMissing = true;
								missingList.add(isMissing);
							}

						}
					}
				}
			}else
			{
				for(PMMLModel model : models)
				{
					if(EnsembleViewUtil.isEnsembleModel(model))
					{
						if(!EnsembleViewUtil.onlyReferenceModelCanBeComputed(statXML))
						{
							// The combining method of the first segmentation decides which
							// accuracy statistic is the one used for scoring and therefore gets
							// the marker row.
							MULTIPLEMODELMETHOD multipleModelMethod = (dataModel.getMiningModel()
									.getSegmentations().get(0)).getMultipleModelMethod();
							// With show-all-rules, every accuracy for the target type is charted;
							// otherwise only the accuracy of the scoring method is charted.
							if(dataModel.getMiningModel().isShowAllRules())
							{// add all available statistics to overlay chart
								ModelDiagnostics modelDiagnostics = model.getModelDiagnostics().get(0);
								// Categorical targets are read for average, majority-vote and max
								// accuracy; continuous targets are read for average and median
								// accuracy.
								if(dataModel.getMiningModel().getTarget().isCategorical())
								{
									// add optimalCategoryInAverage accuracy to overlay chart
									Double accuracyLevel1 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByAverage);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel1))
									{
										missingList.add(false);
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("CategoricalAccuracyByAverage", locale),
												accuracyLevel1.toString(), YES, null});
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("CategoricalAccuracyByAverage", locale),
												accuracyLevel1.toString(), QUALITY_IN_ACCURACY_CHART, null});
										// addScoringData is called right after the rows of the
										// statistic that matches the scoring method, so the marker
										// row follows them in the source.
										if(MULTIPLEMODELMETHOD.CATIGORICAL_AVERAGE == multipleModelMethod)
										{
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}


									// add accuracyByMajorityVote to overlay chart
									Double accuracyLevel2 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByMajorityVote);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel2)){
										missingList.add(false);
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("AccuracyByMajorityvote", locale),
												accuracyLevel2.toString(), YES, null});
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("AccuracyByMajorityvote", locale),
												accuracyLevel2.toString(), QUALITY_IN_ACCURACY_CHART, null});
										if(MULTIPLEMODELMETHOD.MAJORITY_VOTE == multipleModelMethod)
										{
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}

									// add max accuracy to overlay chart
									Double accuracyLevel3 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByMax);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel3)){
										missingList.add(false);
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("AccuracyByMax", locale),
												accuracyLevel3.toString(), YES, null});
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("AccuracyByMax", locale),
												accuracyLevel3.toString(), QUALITY_IN_ACCURACY_CHART, null});
										if(MULTIPLEMODELMETHOD.MAX == multipleModelMethod)
										{
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}
								}else
								{
									// add average accuracy to overlay chart
									Double accuracyLevel1 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByAverage);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel1)){
										missingList.add(false);
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("ContinuousAccuracyByAverage", locale),
												accuracyLevel1.toString(), YES, null});
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("ContinuousAccuracyByAverage", locale),
												accuracyLevel1.toString(), QUALITY_IN_ACCURACY_CHART, null});
										if(MULTIPLEMODELMETHOD.CONTINUIOUS_AVERAGE == multipleModelMethod)
										{
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}


									// add median accuracy to overlay chart
									Double accuracyLevel2 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByMedian);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel2)){
										missingList.add(false);
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("AccuracyByMedian", locale),
												accuracyLevel2.toString(), YES, null});
										rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
												.getLocalizedMessage("AccuracyByMedian", locale),
												accuracyLevel2.toString(), QUALITY_IN_ACCURACY_CHART, null});
										if(MULTIPLEMODELMETHOD.MEDIAN == multipleModelMethod)
										{
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}
								}
							}else
							{// add only the statistic of the scoring method to overlay chart
								// In this branch a statistic that is present but belongs to
								// another method adds nothing to missingList, while a missing one
								// adds true whatever the method. For example, with method MAX and
								// majority vote absent, missingList gains true for majority vote
								// and isMissing is set.
								ModelDiagnostics modelDiagnostics = model.getModelDiagnostics().get(0);
								if(dataModel.getMiningModel().getTarget().isCategorical())
								{
									// add optimalCategoryInAverage accuracy to overlay chart
									Double accuracyLevel1 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByAverage);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel1))
									{
										if(multipleModelMethod == MULTIPLEMODELMETHOD.CATIGORICAL_AVERAGE)
										{
											missingList.add(false);
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("CategoricalAccuracyByAverage", locale),
													accuracyLevel1.toString(), YES, null});
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("CategoricalAccuracyByAverage", locale),
													accuracyLevel1.toString(), QUALITY_IN_ACCURACY_CHART, null});
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}


									// add accuracyByMajorityVote to overlay chart
									Double accuracyLevel2 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByMajorityVote);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel2))
									{
										if(multipleModelMethod == MULTIPLEMODELMETHOD.MAJORITY_VOTE)
										{
											missingList.add(false);
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("AccuracyByMajorityvote", locale),
													accuracyLevel2.toString(), YES, null});
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("AccuracyByMajorityvote", locale),
													accuracyLevel2.toString(), QUALITY_IN_ACCURACY_CHART, null});
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}

									// add max accuracy to overlay chart
									Double accuracyLevel3 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByMax);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel3))
									{
										if(multipleModelMethod == MULTIPLEMODELMETHOD.MAX)
										{
											missingList.add(false);
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("AccuracyByMax", locale),
													accuracyLevel3.toString(), YES, null});
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("AccuracyByMax", locale),
													accuracyLevel3.toString(), QUALITY_IN_ACCURACY_CHART, null});
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}

								}else
								{
									// add average accuracy to overlay chart
									Double accuracyLevel1 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByAverage);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel1))
									{
										if(multipleModelMethod == MULTIPLEMODELMETHOD.CONTINUIOUS_AVERAGE)
										{
											missingList.add(false);
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("ContinuousAccuracyByAverage", locale),
													accuracyLevel1.toString(), YES, null});
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("ContinuousAccuracyByAverage", locale),
													accuracyLevel1.toString(), QUALITY_IN_ACCURACY_CHART, null});
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}

									// add median accuracy to overlay chart
									Double accuracyLevel2 = modelDiagnostics.getStatisticMap().get(
											StatXMLConstants.StatisticName.accuracyByMedian);
									if(EnsembleViewUtil.isNotMissing(accuracyLevel2))
									{
										if(multipleModelMethod == MULTIPLEMODELMETHOD.MEDIAN)
										{
											missingList.add(false);
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("AccuracyByMedian", locale),
													accuracyLevel2.toString(), YES, null});
											rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
													.getLocalizedMessage("AccuracyByMedian", locale),
													accuracyLevel2.toString(), QUALITY_IN_ACCURACY_CHART, null});
											addScoringData(rowsIndexedByColumn, multipleModelMethod, locale);
										}
									}else{
										isMissing = true;
										missingList.add(isMissing);
									}
								}
							}
							// Diversity is read from the ensemble model's first diagnostics only
							// here, in the non-boosting branch; the boosting branch never assigns
							// the field.
							ModelDiagnostics modelDiagnostics = model.getModelDiagnostics().get(0);
							diversity = modelDiagnostics.getStatisticMap().get(StatXMLConstants.StatisticName.diversity);
						}
					}
					else if(EnsembleViewUtil.isReferenceModel(model))
					{
						PredictiveSummary predictive = (model.getPredictiveSummaries().get(0));
						Double referenceAccuracy = predictive.getStatisticMap().get(
								StatXMLConstants.StatisticName.accuracy);
						if(EnsembleViewUtil.isNotMissing(referenceAccuracy))
						{
							missingList.add(false);
							rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
									.getLocalizedMessage("ReferenceModelAccuracy", locale),
									referenceAccuracy.toString(), YES, null});
							rowsIndexedByColumn.add(new String[]{ModelViewerInternationalization
									.getLocalizedMessage("ReferenceModelAccuracy", locale),
									referenceAccuracy.toString(), QUALITY_IN_ACCURACY_CHART, null});
							if(!EnsembleViewUtil.isScoreUsingEnsemble(dataModel.getMiningModel()))
							{
								rowsIndexedByColumn.add(new String[]{
										ModelViewerInternationalization
												.getLocalizedMessage("ReferenceModelAccuracy", locale),
										"", UNKNOWN_QUALITY_IN_ACCURACY_CHART, "Continuous"});
							}
						}else{
							isMissing = true;
							missingList.add(isMissing);
						}

						if(dataModel.getMiningModel().getTarget().isCategorical())
						{
							ModelDiagnostics naiveDiagnostics = model.getModelDiagnostics().get(0);
							Double naiveAccuracy = naiveDiagnostics.getStatisticMap().get(
									StatXMLConstants.StatisticName.accuracyNaive);
							if(EnsembleViewUtil.isNotMissing(naiveAccuracy))
							{
								missingList.add(false);
								rowsIndexedByColumn.add(new String[]{
										ModelViewerInternationalization.getLocalizedMessage(
												"NavieModelAccuracy", locale), naiveAccuracy.toString(),
										YES, null});
								rowsIndexedByColumn.add(new String[]{
										ModelViewerInternationalization.getLocalizedMessage(
												"NavieModelAccuracy", locale), naiveAccuracy.toString(),
										QUALITY_IN_ACCURACY_CHART, null});
							}else{
								isMissing = true;
								missingList.add(isMissing);
							}
						}
					}
				}
			}
			// The accuracy source is added even when no rows were produced.
			sources.add(new ArraySource(SOURCE_VAR_NAMES, rowsIndexedByColumn, SOURCE_ID_1));


			//create source for diversityChart
			if(EnsembleViewUtil.needDiversityChart(dataModel))
			{
				// The diversity chart has two rows carrying the same diversity value, one under
				// "col1" and one under "col2", both labelled with the localized "Ensemble" text.
				List<String[]> rows = new ArrayList();
				rows.add(new String[]{
						diversity.toString(), STRING_ONE, ModelViewerInternationalization
						.getLocalizedMessage("Ensemble", locale)
				});
				rows.add(new String[]{
						diversity.toString(), STRING_TWO, ModelViewerInternationalization
						.getLocalizedMessage("Ensemble", locale)
				});
				sources.add(new ArraySource(SOURCE_VAR_NAMES_2, rows, SOURCE_ID_2));
			}
		}
		return sources;
	}


	/**
	 * Adds the marker row for the statistic used in scoring. When scoring uses the ensemble, the
	 * row is labelled for the combining method, and methods outside the switch add nothing.
	 * Otherwise the row carries the reference-model label, whichever ensemble statistic it
	 * follows.
	 */
	private void addScoringData(List<String[]> rowsIndexedByColumn, MULTIPLEMODELMETHOD multipleModelMethod, Locale locale)
	{
		if(EnsembleViewUtil.isScoreUsingEnsemble(dataModel.getMiningModel()))
		{
			switch (multipleModelMethod)
			{
				case CONTINUIOUS_AVERAGE:
				{
					rowsIndexedByColumn.add(new String[]{
							ModelViewerInternationalization.getLocalizedMessage(
									"ContinuousAccuracyByAverage", locale),
							"", UNKNOWN_QUALITY_IN_ACCURACY_CHART, "Continuous",});
				}
				break;
				case CATIGORICAL_AVERAGE:
				{
					rowsIndexedByColumn.add(new String[]{
							ModelViewerInternationalization.getLocalizedMessage(
									"CategoricalAccuracyByAverage", locale),
							"", UNKNOWN_QUALITY_IN_ACCURACY_CHART, "Continuous",});
				}
				break;
				case MAJORITY_VOTE:
				{
					rowsIndexedByColumn.add(new String[]{
							ModelViewerInternationalization.getLocalizedMessage(
									"AccuracyByMajorityvote", locale),
							"", UNKNOWN_QUALITY_IN_ACCURACY_CHART, "Continuous",});
				}
				break;
				case MAX:
				{
					rowsIndexedByColumn.add(new String[]{
							ModelViewerInternationalization.getLocalizedMessage(
									"AccuracyByMax", locale),
							"", UNKNOWN_QUALITY_IN_ACCURACY_CHART, "Continuous",});
				}
				break;
				case MEDIAN:
				{
					rowsIndexedByColumn.add(new String[]{
							ModelViewerInternationalization.getLocalizedMessage(
									"AccuracyByMedian", locale),
							"", UNKNOWN_QUALITY_IN_ACCURACY_CHART, "Continuous",});
				}
				break;
				default:
					break;
			}
		}else
		{
			rowsIndexedByColumn.add(new String[]{
					ModelViewerInternationalization.getLocalizedMessage(
							"ReferenceModelAccuracy", locale),
					"", UNKNOWN_QUALITY_IN_ACCURACY_CHART, "Continuous",});
		}

	}

	/**
	 * The template is chosen by the same needDiversityChart test that decides whether getSources
	 * adds the diversity source, so the template and the sources agree on whether the second chart
	 * exists.
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		// Determine the appropriate template.


		if(EnsembleViewUtil.needDiversityChart(dataModel))
		{
			VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.EnsembleModelSummary, null);
			// customizeTitle runs before the all-missing block, so the EnsembleAllMissing footnote
			// set there overwrites any EnsembleFootnote text that customizeTitle wrote.
			customizeTitle(spec, locale);
			addTooltipForCheckmark(spec, locale);
			// When every recorded statistic is missing, the graph takes the "hidden" style and two
			// label styles are turned off, leaving only the explanatory footnote. An empty
			// missingList also counts as all missing.
			if(this.isAllMissing())
			{
				GraphSpecification gSpec = (GraphSpecification) spec.getSpecification("graph");
				gSpec.setMainStyle((StyleSpecification) spec.getSpecification("hidden"));

				StyleSpecification label1 = (StyleSpecification) spec.getSpecification("labelStyle2");
				label1.setVisible(false);
				StyleSpecification label2 = (StyleSpecification) spec.getSpecification("labelStyle4");
				label2.setVisible(false);

				TextSpecification foot = (TextSpecification) spec.getSpecification("footnote");
				foot.setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleAllMissing", locale));
			}
			//diversityText
			TextSpecification label = (TextSpecification) spec.getSpecification("diversityText");
			label.setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleDiversityTitle", locale));
			//add check mark
			addTargetIcon(spec);
			return spec;
		}else
		{
			VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.EnsembleModelSummaryNoDiversity, null);
			customizeTitle(spec, locale);
			addTooltipForCheckmark(spec, locale);
			if(this.isAllMissing())
			{
				GraphSpecification gSpec = (GraphSpecification) spec.getSpecification("graph");
				gSpec.setMainStyle((StyleSpecification) spec.getSpecification("hidden"));

				StyleSpecification label1 = (StyleSpecification) spec.getSpecification("labelStyle2");
				label1.setVisible(false);
				StyleSpecification label2 = (StyleSpecification) spec.getSpecification("labelStyle4");
				label2.setVisible(false);

				TextSpecification foot = (TextSpecification) spec.getSpecification("footnote");
				foot.setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleAllMissing", locale));
			}
			addTargetIcon(spec);
			return spec;
		}
	}

	/**
	 * The checkmark tooltip text goes into the popup with id "popup3" of the loaded template.
	 */
	private void addTooltipForCheckmark(VisualizationSpecification spec, Locale locale)
	{
		PopupSpecification popup = (PopupSpecification)spec.getSpecification("popup3");
		popup.setOutputTemplate(ModelViewerInternationalization.getLocalizedMessage("EnsembleCheckmarkTooltip", locale));
	}

	/**
	 * Sets the localized title, the subtitle with the target's display name, the quality and
	 * accuracy titles, the tick labels and the footnotes. Each text element is looked up by id and
	 * set only if the template has it, so both templates can share this method.
	 */
	private void customizeTitle(VisualizationSpecification spec, Locale locale){
		// Title text
		TextSpecification header = (TextSpecification) spec.getSpecification("vText");
		if(null != header){
			header.setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleModelSummary", locale));
		}
		TextSpecification subText = (TextSpecification) spec.getSpecification("gText");
		if(null != subText){
			subText.setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleSubtitle",
					new Object[]{
							dataModel.getMiningModel().getTarget().getDisplayName()
					}, locale));
		}


		TextSpecification quality = (TextSpecification) spec.getSpecification("qualityText");
		if(null != quality)
		{
			quality.setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleQualityTitle", locale));
		}

		TextSpecification accuracy = (TextSpecification) spec.getSpecification("accuracyText");
		if(null != accuracy)
		{
			accuracy.setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleAccuracyTitle", locale));
		}


		// The keys are the tick values 0, 0.25, 0.5, 0.75 and 1, each formatted with the output
		// locale and with 2 as both digit arguments. 0 is labelled with the "worse" text, 1 with
		// the "better" text, and the three middle ticks are blanked.
		Map<String, String> formatMap = new HashMap<String, String>();
		String worse = ModelViewerInternationalization.getLocalizedMessage("ModelSummaryWorse", locale);
		String better = ModelViewerInternationalization.getLocalizedMessage("ModelSummaryBetter", locale);
		formatMap.put(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), 0.0, 2, 2), worse);
		formatMap.put(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), 0.25, 2,2), "");
		formatMap.put(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), 0.50, 2,2), "");
		formatMap.put(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), 0.75, 2,2), "");
		formatMap.put(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), 1.0, 2,2), better);

		MajorTicksSpecification majorTicksMinSpecification = (MajorTicksSpecification) spec.getSpecification("mj2");
		if (majorTicksMinSpecification != null)
		{
			majorTicksMinSpecification.setLabelFormatChild(FormatUtil.CreateFormatSpecFromStrMap(formatMap));
		}

		MajorTicksSpecification majorTicksMj2Specification = (MajorTicksSpecification) spec.getSpecification("majorTicks2");
		if (majorTicksMj2Specification != null)
		{
			majorTicksMj2Specification.setLabelFormatChild(FormatUtil.CreateFormatSpecFromStrMap(formatMap));
		}

		// The footnote and the sub-footnote are set only when getSources recorded at least one
		// missing statistic. The sub-footnote names the scoring method only when that method's own
		// statistic is the one that is missing.
		if(isMissing)
		{
			TextSpecification footNote = (TextSpecification) spec.getSpecification("footnote");
			if(null != footNote)
			{
				footNote.setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleFootnote", locale));

			}
			TextSpecification subFootNote = (TextSpecification) spec.getSpecification("subfootnote");
			String noteMsg = "";
			if(dataModel.getMiningModel().getAlgorithmName().equalsIgnoreCase("boosting"))
			{
				if(EnsembleViewUtil.isScoreUsingEnsemble(dataModel.getMiningModel()))
				{
					// The ensemble accuracy is read from the diagnostics of the first PMML model
					// in the StatXML list.
					Double accuracyNoteMsg = ((dataModel.getStatXML().getPmmlModels().get(0))
							.getModelDiagnostics().get(0)).getStatisticMap().get(StatXMLConstants
									.StatisticName.accuracy);
					if(!EnsembleViewUtil.isNotMissing(accuracyNoteMsg))
					{
						noteMsg = ModelViewerInternationalization.getLocalizedMessage("EnsembleScoringUsingEnsemble", locale);
					}
				}
				else{
					Double accuracyNoteMsg = getReferenceAccuracy();
					if(!EnsembleViewUtil.isNotMissing(accuracyNoteMsg))
					{
						noteMsg = ModelViewerInternationalization.getLocalizedMessage("EnsembleScoringUsingReference", locale);
					}
				}
			}
			else
			{
				if(EnsembleViewUtil.isScoreUsingEnsemble(dataModel.getMiningModel()))
				{
					// If only the reference model can be computed, no method-specific note is
					// chosen and noteMsg stays empty.
					if(!EnsembleViewUtil.onlyReferenceModelCanBeComputed(dataModel.getStatXML()))
					{
						MULTIPLEMODELMETHOD multipleModelMethod = dataModel.getMiningModel().getSegmentations().get(0).getMultipleModelMethod();
						Map statisticMap = dataModel.getStatXML().getPmmlModels().get(0).getModelDiagnostics().get(0).getStatisticMap();
						// Each case checks the statistic that getSources used for that combining
						// method and chooses a note only when that statistic is absent from the
						// map.
						switch (multipleModelMethod)
						{
							case CONTINUIOUS_AVERAGE:
							{
								if(null == statisticMap.get(StatXMLConstants.StatisticName.accuracyByAverage))
								{
									noteMsg = ModelViewerInternationalization.getLocalizedMessage("EnsembleScoringUsingContinuousAverage", locale);
								}
							}
							break;
							case CATIGORICAL_AVERAGE:
							{
								if(null == statisticMap.get(StatXMLConstants.StatisticName.accuracyByAverage))
								{
									noteMsg = ModelViewerInternationalization.getLocalizedMessage("EnsembleScoringUsingCategoricalAverage", locale);
								}
							}
							break;
							case MAJORITY_VOTE:
							{
								if(null == statisticMap.get(StatXMLConstants.StatisticName.accuracyByMajorityVote))
								{
									noteMsg = ModelViewerInternationalization.getLocalizedMessage("EnsembleScoringUsingVote", locale);
								}
							}
							break;
							case MAX:
							{
								if(null == statisticMap.get(StatXMLConstants.StatisticName.accuracyByMax))
								{
									noteMsg = ModelViewerInternationalization.getLocalizedMessage("EnsembleScoringUsingMax", locale);
								}
							}
							break;
							case MEDIAN:
							{
								if(null == statisticMap.get(StatXMLConstants.StatisticName.accuracyByMedian))
								{
									noteMsg = ModelViewerInternationalization.getLocalizedMessage("EnsembleScoringUsingMedian", locale);
								}
							}
							break;
							default:
								break;
						}
					}
				}else
				{
					Double accuracyNoteMsg = getReferenceAccuracy();
					if(!EnsembleViewUtil.isNotMissing(accuracyNoteMsg))
					{
						noteMsg = ModelViewerInternationalization.getLocalizedMessage("EnsembleScoringUsingReference", locale);
					}
				}

			}
			// The sub-footnote text is always assigned when the element exists, so it becomes
			// empty when no note applies.
			if(null != subFootNote)
			{
				subFootNote.setText(noteMsg);
			}
		}
	}

	/**
	 * The reference model's accuracy, read from its predictive summary as getSources reads it, or
	 * null when there is no reference model.
	 */
	private Double getReferenceAccuracy()
	{
		for(PMMLModel model : dataModel.getStatXML().getPmmlModels())
		{
			if(EnsembleViewUtil.isReferenceModel(model))
			{
				return (Double) ((PredictiveSummary) model.getPredictiveSummaries().get(0)).getStatisticMap().get(
						StatXMLConstants.StatisticName.accuracy);
			}
		}
		return null;
	}

	/**
	 * When every statistic is missing the thumbnail is a no-view message. Otherwise it is the full
	 * specification with the secondary container and popup removed, labels and ticks hidden, and
	 * the point size set to zero.
	 */
	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
		// The thumbnail is the main spec with labels and ticks hidden.
		if(this.isAllMissing())
		{
			return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("EnsembleAllMissing", locale));
		}
		VisualizationSpecification spec = this.getSpecification(locale);
		// "container2" and "popup1" are removed together, and only when "container2" exists in the
		// template.
		if(spec.getSpecification("container2") != null)
		{
			spec.remove(spec.getSpecification("container2"));
			spec.remove(spec.getSpecification("popup1"));
		}
		StyleSpecification label = (StyleSpecification)spec.getSpecification("labelStyle");
		label.setVisible(false);
		StyleSpecification label2 = (StyleSpecification)spec.getSpecification("labelStyle2");
		label2.setVisible(false);
		StyleSpecification major1 = (StyleSpecification)spec.getSpecification("majorTicksStyle");
		major1.setVisible(false);
		StyleSpecification major2 = (StyleSpecification)spec.getSpecification("majorTicksStyle3");
		major2.setVisible(false);
		StyleSpecification label3 = (StyleSpecification)spec.getSpecification("labelStyle4");
		label3.setVisible(false);
		StyleSpecification label5 = (StyleSpecification)spec.getSpecification("labelingStyle");
		label5.setVisible(false);
		StyleSpecification point = (StyleSpecification)spec.getSpecification("pointStyle2");
		// The point style is shrunk to zero rather than hidden.
		point.setSize(Length.ZERO);
		StyleSpecification tick = (StyleSpecification)spec.getSpecification("labelStyle5");
		tick.setVisible(false);
		return spec;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType dataModelChangeType)
	{
		// All data model changes require a normal recompile of the visualization
		// specification and a bind of the new source data model.
		return RebuildMethod.NORMAL;
	}

	/**
	 * Attaches the checkmark image to the "checkPoint" element through an image aesthetic on the
	 * "variabletype" variable, filled with the value "Continuous". Marker rows from getSources
	 * carry that value in their variableType column.
	 */
	protected void addTargetIcon(VisualizationSpecification spec)
	{
		PointSpecification point = (PointSpecification)spec.getSpecification("checkPoint");

		VariableSpecification type = (VariableSpecification)spec.getSpecification("variabletype");

		ImageAestheticSpecification imageS = ViewUtil.fillImageAesthetic(new ImageAestheticSpecification(type), "Continuous",
				ViewResourceFactory.getImageResourceInstance().getViewResource(ViewImageID.CheckMark2));
		point.addAesthetic(imageS);
	}

	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}

	/**
	 * Returns false as soon as one present statistic is found, and true otherwise. For example,
	 * [true, true] gives true, [true, false] gives false, and an empty list gives true.
	 */
	private boolean isAllMissing()
	{
		for(Boolean b : missingList)
		{
			if(!b)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Set to true by getSources whenever a read statistic is absent; nothing in this class sets it
	 * back to false.
	 */
	private boolean isMissing;

	/**
	 * Holds one entry per statistic recorded by getSources: false when present, true when missing.
	 * In the non-show-all branch, present statistics of other methods are not recorded.
	 */
	private List<Boolean> missingList = new ArrayList<Boolean>();

	/**
	 * Diversity statistic of the ensemble model, read in getSources and written into both
	 * diversity-chart rows.
	 */
	private Double diversity;

	//for diversity chart
	private static final String[] SOURCE_VAR_NAMES_2 = {"Quality","ColumnSet","RowSet"};
	/**
	 * SOURCE_ID_1 and SOURCE_ID_2 name the two embedded sources built in getSources.
	 */
	private static final String SOURCE_ID_2 = "embeddedSource_2";
	private static final String STRING_ONE = "col1";
	private static final String STRING_TWO = "col2";

	//for accuracy chart
	private static final String displayName = "displayName";
	private static final String importance = "importance";
	private static final String graphType = "graphType";
	private static final String variableType = "variableType";
	private static final String[] SOURCE_VAR_NAMES = {displayName, importance, graphType, variableType};
	private static final String SOURCE_ID_1 = "embeddedSource_1";
	/**
	 * Graph-type values for accuracy rows: "col1" and "col2" for the two rows of each present
	 * statistic, and "col3" for marker rows. YES has the same text as STRING_ONE of the diversity
	 * chart.
	 */
	private static final String YES = "col1";
	private static final String NO = "col3";
	private static final String QUALITY_IN_ACCURACY_CHART = "col2";
	private static final String UNKNOWN_QUALITY_IN_ACCURACY_CHART = NO;
}
