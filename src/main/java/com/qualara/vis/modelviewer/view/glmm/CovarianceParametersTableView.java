/*
 * Builds the covariance-parameter estimates table for one covariance block of a GLMM model. It
 * does this by filling in the ModelStructureTableView hooks: row items, visible statistic columns,
 * the corner header, super rows and super columns. setModel must be called before the table is
 * built, because nearly every hook reads currentModel. customizeTable lets the parent lay out the
 * table, then relabels the column super headers and assembles the footnotes, storing the resulting
 * frame in the inherited target. Row names come from the inner ItemInfo, which turns each item's
 * printable pattern into a localized name.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.glmm.CovarianceParameterSingleModel;
import com.qualara.vis.modelviewer.datamodel.glmm.FieldItem;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMMessages;
import com.qualara.vis.modelviewer.datamodel.glmm.RandomSpecsAttribute;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTableView;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * View for covariance parameter estimates table
 *
 */
@Copyright
public class CovarianceParametersTableView extends ModelStructureTableView
{

	/**
	 * Default column set, in display order, returned by getAttributes when none of its reduced
	 * layouts apply.
	 */
	static AttributeFormatable[] attributes = new CommonStatisticsAttribute[] {
	    CommonStatisticsAttribute.Estimate, CommonStatisticsAttribute.Std, CommonStatisticsAttribute.z,
	    CommonStatisticsAttribute.Sig, CommonStatisticsAttribute.Lower, CommonStatisticsAttribute.Upper };

	/**
	 * Block whose parameters are shown; it stays null until setModel runs, and the item, header,
	 * super row and footnote hooks all dereference it.
	 */
	CovarianceParameterSingleModel currentModel;

	CovarianceParametersTableView(DataModel dm)
	{
		super(dm, ViewType.GLMM_COVARIANCE_PARAMETERS);
	}

	private final CovarianceParameterSingleModel getModel() 
	{
		return this.currentModel;
	}	
	

	/**
	 * Has to run before any table hook, since those hooks read the model without a null check.
	 */
	void setModel(CovarianceParameterSingleModel model)
	{
		this.currentModel = model;
	}

	@Override
	protected List<ImmutableItem<AttributeFormatable, Double>> getItems()
	{
	    // Each item becomes one table row; besides the displayed statistics, items can carry
	    // seqPart and redundant values that getSuperRow and setFootnotes read.
	    return getModel().getCovarianceParameter();
	}

    @Override
    protected MVPropertyModule<Boolean> getFullModeModule()
    {
	    // Returns null, as do getFullModeCellName and getFullModeFacetType, so this view supplies
	    // no full-mode module, cell name or facet type.
	    return null;
    }

	@Override
	protected ModelStructureItemInfo<Double> getItemInfo() 
	{
		// A new ItemInfo is built on each call and bound to whichever model is current at that
		// moment.
		return new ItemInfo(getModel());
	}
	
	@Override
   protected void setCornerString(VisualizationSpecification vSpec, Locale locale,
           GraphSpecification graphSpec) 
	{
	    /*
	     * Add single row slice for Repeated Covariance of Kronecker Product
	     * Covariance
	     */
	    if (currentModel.isKroneckerProdCov() && currentModel.isRepeated()) {
		    // A repeated Kronecker product block gets a two-level row dimension, so the factor
		    // label from getSuperRow sits above the parameter name; all other blocks use a single
		    // level.
		    FacetTableUtil.setRowDimensionText2(graphSpec, getCornerString(locale),
			        2, true);
	    } else {
	    	FacetTableUtil.setRowDimensionText(graphSpec, getCornerString(locale),
		        1, true);
	    }
    }

	@Override
	protected List<AttributeFormatable> getAttributes() 
	{
	    // Five outcomes: reduce-to-GZ with normal, igauss or gamma and message 8 gives four
	    // columns; reduce-to-GZ with any other distribution gives Estimate only; multinomial
	    // ordinal with message 9 gives Estimate only for a negative block and four columns
	    // otherwise; everything else gives all six.
	    if (dataModel.getGLMMModel().isReduceToGZ()) {
	        CommonDistribution distribution = dataModel.getGLMMModel()
	                .getDistribution();

	        // For these three distributions without message 8, no list is returned here and
	        // control falls through to the full six-column default at the end.
	        if ((distribution == CommonDistribution.normal)
	                || (distribution == CommonDistribution.igauss)
	                || (distribution == CommonDistribution.gamma)) {
	            if (GLMMMessages.hasMessage(dataModel, 8)) {
		            // The z and Sig columns are dropped while the standard error and interval
		            // bounds are kept.
		            List<AttributeFormatable> list = new ArrayList<AttributeFormatable>();
		            list.add(CommonStatisticsAttribute.Estimate);
		            list.add(CommonStatisticsAttribute.Std);
		            list.add(CommonStatisticsAttribute.Lower);
		            list.add(CommonStatisticsAttribute.Upper);
		            return list;
	            }
	        } else {
	            // Under reduce-to-GZ, any distribution other than the three above shows only the
	            // estimate, whatever the messages say.
	            List<AttributeFormatable> list = new ArrayList<AttributeFormatable>();
	            list.add(CommonStatisticsAttribute.Estimate);
	            return list;
	        }
	    } else if (GLMMMessages.hasMessage(dataModel, 9)
	            && (dataModel.getGLMMModel()
	                    .getDistribution() == CommonDistribution.multinomialOrdinal)) {
	        // only show estimates when the block id is negative
	        if (currentModel.getBlockId() < 0) {
		        List<AttributeFormatable> list = new ArrayList<AttributeFormatable>();
		        list.add(CommonStatisticsAttribute.Estimate);
		        return list;
	        } else {
		        // A block id of zero or more keeps the standard error and interval bounds but
		        // drops z and Sig.
		        List<AttributeFormatable> list = new ArrayList<AttributeFormatable>();
		        list.add(CommonStatisticsAttribute.Estimate);
		        list.add(CommonStatisticsAttribute.Std);
		        list.add(CommonStatisticsAttribute.Lower);
		        list.add(CommonStatisticsAttribute.Upper);
		        return list;
	        }
	    }
	    // Arrays.asList wraps the shared static array, so set calls on the result would alter it
	    // for every instance, and add or remove would throw.
	    return Arrays.asList(attributes);
	}

	/**
	 * get String for the cornor cell
	 */
	@Override
    protected String getCornerString(Locale locale) {
        CovarianceParameterSingleModel model = getModel();

        // Repeated blocks are headed as the residual effect. When the model has a single random
        // block, the plain random-effect header is used. Otherwise the header carries a block
        // number.
        if (model.isRepeated()) {
	        return ModelViewerInternationalization.getLocalizedMessage(
	                "GLMMCPRowHeaderResidualEffect", locale);
        } else if (dataModel.getGLMMModel()
                .getCovarianceParametersModel().isSingleRandom()) {
	        return ModelViewerInternationalization.getLocalizedMessage(
	                "GLMMCPRowHeaderRandomEffect", locale);
        }

        // Block ids are zero-based, so blockId 2 is shown as "3"; the number is formatted with the
        // output locale, while the message text uses the locale passed in.
        String blockPos = FormatUtil.getFormattedValue(
                dataModel.getOutputLocale(), Integer.valueOf(model.getBlockId() + 1), 0,
                0);
        return ModelViewerInternationalization.getLocalizedMessage(
                "GLMMCPRowHeaderRandomEffectWithBlock",
                new String[] { blockPos }, locale);
    }

	@Override
	protected String getFullModeCellName(Locale locale) 
	{
	    return null;
	}

	@Override
	protected FacetType getFullModeFacetType() 
	{
	    return null;
	}

	/**
    * for CovarianceParametersTableView, if it contains "Lower" or "Upper"
    * Attribute, we put them under a second super column
    */
	@Override
	protected String getSuperColumn(AttributeFormatable attr) 
	{
	    // These two keys must match the keys put into the label map in relabelForSuperColumn,
	    // which is what gives the columns their visible headings.
	    String superColumn = "facet2column1";
	    if ((attr == CommonStatisticsAttribute.Lower)
	            || (attr == CommonStatisticsAttribute.Upper)) {
		    superColumn = "facet2column2";
	    }
	    return superColumn;
	}

	/**
	 * Get super row value for each row. For a repeated Kronecker Product
	 * Covariance structure, get names of factors a/b. For other cases,
	 * just return empty value
	 */
	@Override
    protected String getSuperRow(ImmutableItem<AttributeFormatable, Double> item, Locale locale) {

		// Rows outside a repeated Kronecker product block keep this empty super row.
		String superRow = "";

        // The super row is filled only for repeated Kronecker product covariance, which matches
        // the two-level row dimension set up in setCornerString; every other model gets an empty
        // super row.
        if (currentModel.isKroneckerProdCov()
                && currentModel.isRepeated()) {

			// Find out seq value: zero selects the first factor
	        String[] names = currentModel.getKroneckerProdCovEffectNames();
			Double seq = item
					.getAttribute(CommonStatisticsAttribute.seqPart);

	        // Any value other than zero, such as 1.0, picks the second factor label and names[1],
	        // so names needs at least two entries here.
	        if (seq == 0d) {
            superRow = ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMKPCovTabViewEffectName0", locale)
                    + ": " + names[0];
	        } else {
            superRow = ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMKPCovTabViewEffectName1", locale)
                    + ": " + names[1];
			}
		}
		return superRow;
	}

	/**
	 * customizeTable for CovarianceParameterTableView
	 */
	@Override
    protected void customizeTable(VisualizationSpecification vSpec, Locale locale)
            throws VisualizationException {
	    // Runs first because the relabel and footnote steps then look up the "column1", "column"
	    // and "row" specifications and the first graph inside vSpec.
	    super.customizeTable(vSpec, locale);

		// override labels for the columns
	    relabelForSuperColumn(vSpec, locale);

		// set footnotes for this table
	    setFootnotes(vSpec, locale);
    }

    /**
     * set footnotes for this table
     *
     * @param vSpec
     * @param locale
     */
	@SuppressWarnings({ "unchecked", "rawtypes" })
    private void setFootnotes(VisualizationSpecification vSpec, Locale locale) {
	    // Raw types are used so that the generic item info and items can be passed to getName
	    // without casts.
	    ModelStructureItemInfo itemInfo = getItemInfo();
	    List<ImmutableItem<AttributeFormatable, Double>> items = getItems();
	    List<String> redundantList = new ArrayList<String>();
        // Only items whose redundant value is present and greater than zero are collected; their
        // long names are later used as the row values that select which Estimate cells get the "a"
        // marker.
        for (ImmutableItem item : items) {
            Double redun = (Double) item
                    .getAttribute(CommonStatisticsAttribute.redundant);
            if ((redun != null) && (redun > 0)) {
                redundantList.add(itemInfo.getName(item, locale));
            }
        }

        // All footnote markers and the footnote frame attach to the first graph in the
        // specification.
        GraphSpecification graphSpec = ViewUtil.findGraphSpecification(vSpec,
                0);
        List<TextSpecification> tsList = new ArrayList<TextSpecification>();

        // The first footnote always describes the covariance structure: the Kronecker product
        // text, the fixed-structure text, or the general text.
        if (currentModel.isKroneckerProdCov()) {
            tsList.add(new TextSpecification(GLMMUtil.getKPCCovarianceFootnotes(dataModel, getModel()
                    .getBlockId(), locale, currentModel)));
        } else {
            // Only the first CovarianceType value recorded for this block is consulted.
            String covarianceType = GLMMUtil.getRandomSpecsAttribute(dataModel,
                    getModel().getBlockId(), RandomSpecsAttribute.CovarianceType)
                    .get(0);
            // The three UN_ types take the fixed-covariance footnote; every other covariance type
            // takes the general one.
            if (covarianceType.equals("UN_UN")
                    || covarianceType.equals("UN_CS")
                    || covarianceType.equals("UN_AR1")) {
                tsList.add(new TextSpecification(GLMMUtil.getFixedCovarianceFootnotes(dataModel,
                        getModel().getBlockId(), locale)));
            } else {
                tsList.add(new TextSpecification(GLMMUtil.getCovarianceFootnotes(
                        dataModel, getModel().getBlockId(), locale)));
            }
        }

	    // Redundant parameters are flagged only when there is at least one of them and message 8
	    // is absent. Their Estimate cells get a superscript "a" and exactly three fraction digits,
	    // so an estimate of 0.5 shows as 0.500 with the "a".
	    if (redundantList.size() > 0 && !GLMMMessages.hasMessage(dataModel,
	            8)) {
	        FormatSpecification formatA = new FormatSpecification();
            formatA.addAffix(new AffixSpecification("a", true,
		            TextPositionType.SUPERSCRIPT));
	        double digit = 3;
	        formatA.setMinimumFractionDigits((int) digit);
	        formatA.setMaximumFractionDigits((int) digit);
	        String attString = CommonStatisticsAttribute.Estimate.name();

	        WhereSpecification where1 = new WhereSpecification(
	                (VariableSpecification) vSpec.getSpecification("column"),
		            new String[] { attString });
	        // The row filter lists every redundant name, and intersecting it with the Estimate
	        // column filter limits the marker to those rows' estimate cells.
	        WhereSpecification where2 = new WhereSpecification(
	                (VariableSpecification) vSpec.getSpecification("row"),
	                redundantList.toArray(new String[redundantList.size()]));
	        IntersectSpecification intersect = new IntersectSpecification();
	        intersect.addWhere(where1);
	        intersect.addWhere(where2);
	        UnionSpecification ius = new UnionSpecification();
	        ius.addIntersect(intersect);
	        FacetTableUtil.setCellProperties(graphSpec, ius, formatA,
		            FacetTableUtil.findLabelingSpecification(graphSpec, 0));
	        TextSpecification abstext = new TextSpecification(
	                ModelViewerInternationalization.getLocalizedMessage(
	                        "GLMMCPRedundantCaption", locale));
	        TextSpecification astext = new TextSpecification("a");
	        astext.setPosition(TextPositionType.SUPERSCRIPT);
	        // The footnote text follows the same pattern used below: a line break, the superscript
	        // marker, then the explanatory message.
	        tsList.add(new TextSpecification("\n"));
	        tsList.add(astext);
	        tsList.add(abstext);
        }

	    // Under reduce-to-GZ, the column facet's tick labels are marked with a superscript "1",
	    // and the perfect-fit message is added as footnote 1.
	    if (dataModel.getGLMMModel().isReduceToGZ()) {
	        FormatSpecification formatOne = new FormatSpecification();
            formatOne.addAffix(new AffixSpecification("1", true, TextPositionType.SUPERSCRIPT));

	        FacetTableUtil
	                .findMajorTicksSpecification(graphSpec,
		                    FacetType.COLUMN, 3)
	                .setLabelFormatChild(formatOne);

	        TextSpecification newLine = new TextSpecification("\n");
	        TextSpecification message = new TextSpecification(
	                ModelViewerInternationalization.getLocalizedMessage(
	                        "GLMMCPPerfectfitMessage", locale));
	        TextSpecification oneText = new TextSpecification("1");
	        oneText.setPosition(TextPositionType.SUPERSCRIPT);
	        tsList.add(newLine);
	        tsList.add(oneText);
	        tsList.add(message);

	        // Message 23 is added as unmarked text, and only when the model has random effects or
	        // repeated measures.
	        if ((dataModel.getGLMMModel().hasRandomEffects()
	                || dataModel.getGLMMModel().hasRepeatedMeasures())
	                && GLMMMessages.hasMessage(dataModel,
	                        23)) {
		        TextSpecification message23 = new TextSpecification(
		                GLMMMessages.getFormattedMessage(dataModel,
		                        23));

		        tsList.add(new TextSpecification("\n"));
		        tsList.add(message23);
	        }

	        // Marker "2" is used here because "1" is already taken by the perfect-fit footnote in
	        // this branch.
	        if (dataModel.getGLMMModel().getDistribution().isDiscrete()
	                && GLMMMessages.hasMessage(dataModel,
	                        9)) {

	            setC9(vSpec, graphSpec, tsList, "2");
	        }
        } else if ((currentModel.getBlockId() < 0)
                && (GLMMMessages.hasMessage(dataModel,
                        9))) {
	        setC9(vSpec, graphSpec, tsList, "1");
        }

	    // Unlike the redundant marker, this filter has no row condition, so every Estimate cell
	    // gets the superscript "1".
	    if (GLMMMessages.hasMessage(dataModel,
	            10)) {

	        FormatSpecification formatA = new FormatSpecification();
            formatA.addAffix(new AffixSpecification("1",
	                true, TextPositionType.SUPERSCRIPT));
	        String attString = CommonStatisticsAttribute.Estimate.name();

	        WhereSpecification where1 = new WhereSpecification(
	                (VariableSpecification) vSpec.getSpecification("column"),
		            new String[] { attString });

	        IntersectSpecification intersect = new IntersectSpecification();
	        intersect.addWhere(where1);
	        UnionSpecification ius = new UnionSpecification();
	        ius.addIntersect(intersect);

	        FacetTableUtil.setCellProperties(graphSpec, ius, formatA,
		            FacetTableUtil.findLabelingSpecification(graphSpec, 0));
	        TextSpecification abstext = new TextSpecification(
	                GLMMMessages.getFormattedMessage(dataModel,
	                        10));
	        TextSpecification astext = new TextSpecification("1");
	        astext.setPosition(TextPositionType.SUPERSCRIPT);
	        tsList.add(new TextSpecification("\n"));
	        tsList.add(astext);
	        tsList.add(abstext);
	    }

        // Messages 18 and 28 are appended as plain text after a line break, with no cell marker.
        if (GLMMMessages.hasMessage(dataModel, 18)) {
	        TextSpecification tsSpec = new TextSpecification(
	                GLMMMessages.getFormattedMessage(dataModel,
	                        18));
	        tsList.add(new TextSpecification("\n"));
	        tsList.add(tsSpec);
	    }

	    if (GLMMMessages.hasMessage(dataModel,
	            28)) {
	        TextSpecification ts28 = new TextSpecification(
	                GLMMMessages.getFormattedMessage(dataModel,
	                        28));
	        tsList.add(new TextSpecification("\n"));
	        tsList.add(ts28);
	    }

	    // Every collected piece is joined into a single left-aligned footnote frame under the
	    // first graph.
	    TextSpecification[] textSpec = tsList
	            .toArray(new TextSpecification[tsList.size()]);

        FrameSpecification retVal = ViewUtil.addFootNote(vSpec,
                TextAlignmentType.LEFT, graphSpec, textSpec);
	    target = retVal;
    }

	/**
	 * Marks every Estimate cell with the given superscript marker ("1" or "2", as the caller
	 * chooses) and appends message 9 under the same marker.
	 */
	private void setC9(VisualizationSpecification vSpec,
	        GraphSpecification graphSpec, List<TextSpecification> tsList,
			String footnoteSeq) {
		FormatSpecification formatA = new FormatSpecification();

		formatA.addAffix(new AffixSpecification(footnoteSeq, true,
		        TextPositionType.SUPERSCRIPT));

		String attString = CommonStatisticsAttribute.Estimate.name();

		WhereSpecification where1 = new WhereSpecification(
		        (VariableSpecification) vSpec.getSpecification("column"),
				new String[] { attString });

		IntersectSpecification intersect = new IntersectSpecification();
		intersect.addWhere(where1);
		UnionSpecification ius = new UnionSpecification();
		ius.addIntersect(intersect);

		FacetTableUtil.setCellProperties(graphSpec, ius, formatA,
		        FacetTableUtil.findLabelingSpecification(graphSpec, 0));
		TextSpecification abstext = new TextSpecification(
		        GLMMMessages.getFormattedMessage(dataModel,
		                9));
		TextSpecification astext = new TextSpecification(footnoteSeq);
		astext.setPosition(TextPositionType.SUPERSCRIPT);
		tsList.add(new TextSpecification("\n"));
		tsList.add(astext);
		tsList.add(abstext);
	}

	/**
	 * Relabel for Confident Interval in case of two columns are merged into one
	 *
	 * @param vSpec
	 * @param locale
	 */
	private void relabelForSuperColumn(VisualizationSpecification vSpec,
	        Locale locale) {

	    Map<String, String> labelMap = new HashMap<String, String>();
	    // The statistic columns get a blank super heading. Lower and Upper share one heading
	    // naming the confidence interval at the model's confidence level, formatted as a percent
	    // in the output locale.
	    labelMap.put("facet2column1", "");
        String confLevel = dataModel.getGLMMModel().getConfidenceLevel();
        String confStr = FormatUtil.calculateFormattedPercent(
                dataModel.getOutputLocale(), confLevel, 1, 0, 0);
	    labelMap.put("facet2column2", ModelViewerInternationalization
	            .getLocalizedMessage("GLMMCPConfidenceInterval",
	                    new String[] { confStr }, locale));

        FormatSpecification fs = FormatUtil.CreateFormatSpecFromStrMap(labelMap);
	    // The label map becomes a display format on the "column1" variable, which maps each
	    // super-column key to its heading.
	    VariableSpecification varSpec = (VariableSpecification) vSpec
	            .getSpecification("column1");

		varSpec.setDisplayFormatChild(fs);
	}

	/**
	 * Resolves row names for the bound block; a short name is used for display and a long name for
	 * lookups such as the redundant-row filter.
	 */
	private class ItemInfo implements ModelStructureItemInfo<Double> {

		private final CovarianceParameterSingleModel model;

		public ItemInfo(final CovarianceParameterSingleModel model) {
			this.model = model;
		}

        /**
         * Items without a printable fall back to their id. For a "VarOfEffect" pattern with
         * exactly one nested list, the nested pattern is read as a random-effect index, and that
         * effect's name, or the localized intercept, fills the message. Any other shape of that
         * pattern falls back to the id, and every other pattern prints itself.
         */
        private String getName(ImmutableItem<AttributeFormatable, Double> item,
                Locale locale, boolean shortName) {
			PrintableList pList = model.getPrintableList(item);
			if(pList == null){
				return item.getId();
			}

            // Refers to the enclosing view's data model; the local name shadows nothing in this
            // inner class.
            DataModel dataModel = CovarianceParametersTableView.this.dataModel;

			/*
			 * Post-Processing for variance of random effect
			 */
			String patternName = pList.getPattern();
			if(patternName != null && patternName.equals("VarOfEffect")) {
				if(pList.getItems() != null && pList.getItems().size() == 1) {
					Printable plObject = (pList.getItems()).get(0);
					if(plObject != null && plObject instanceof PrintableList){
						PrintableList plEffect = (PrintableList)plObject;
						int effectIndex = 0;
						FieldItem fieldItem = null;
						try{
							// A nested pattern of "2" gives index 2 and looks up random effect 2
							// in this block. A non-numeric pattern, or any failure in the lookup,
							// is caught and the item id is returned instead.
							effectIndex = Integer.parseInt(plEffect.getPattern());
							fieldItem = dataModel.getGLMMModel().getRandomEffectsModel(model.getBlockId()).getRandomEffectItem(effectIndex);
						} catch (Exception e) {
							//if above try fails then the backup is to just use the item's ID
							return item.getId();
						}
						String effectName = null;
						if( null != fieldItem ){
							effectName = fieldItem.getName(dataModel, locale, shortName);
						} else {
							// A null field item from the lookup is shown as the localized
							// intercept name.
							effectName = dataModel.getMessageLocProvider().getLocalMessage("Intercept");
						}
						// The pattern name itself serves as the message key, with the effect name
						// as its only argument.
						return dataModel.getMessageLocProvider().getLocalMessage(patternName, new String[] {effectName});
					} else{
						return item.getId();
					}
				} else {
					return item.getId();
				}
			}

			/*
			 * Underlying function for getName
			 */
            return pList.print(dataModel.getMessageLocProvider(), dataModel,
                    new GLMMStringMapFormatProvider(dataModel, shortName));
		}


		public String getDisplayName(ImmutableItem<AttributeFormatable, Double> item,
		        Locale locale) {
			return getName(item, locale, true);
		}

		/**
		 * Returns null here, and also from getEdgeWeightAttributes and getTypeString: this table
		 * supplies no edge attributes or type string.
		 */
		public Collection<AttributeFormatable> getEdgeTooltipAttributes() {
			return null;
		}

		public Collection<AttributeFormatable> getEdgeWeightAttributes() {
			return null;
		}

		public String getName(ImmutableItem<AttributeFormatable, Double> item, Locale locale) {
			return getName(item, locale, false);
		}

		public String getTypeString(ImmutableItem<AttributeFormatable, Double> item) {
			return null;
		}
	}

}
