/*
 * Draws the GLMM fixed-coefficients structure diagram on top of ModelStructureDiagramView. It
 * supplies the items to draw, a title, a subtitle naming the target with an optional
 * reference-value line, and a special tooltip for the ordinal thresholds edge. The full and
 * thumbnail specifications both start from the superclass getSpecification and then have their
 * edge colors set, with the boolean telling setEdgeColor whether this is the thumbnail. The
 * thumbnail also passes through adjustLayoutForThumbnail.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.glmm.CoefficientsModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureDiagramView;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTargetInfo;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.List;
import java.util.Locale;

@Copyright
public class FixedCoefficientsDiagramView extends ModelStructureDiagramView
{
    protected FixedCoefficientsDiagramView(ViewType viewType,
            DataModel model,
            CoefficientsModel coef,
            List<ImmutableItem<Attribute.AttributeFormatable,Double>> selectedItems,
            final ModelStructureTargetInfo targetInfo,
            final ModelStructureItemInfo<Double> itemInfo)
    {
        super(viewType, model, targetInfo, itemInfo);
        this.selectedItems = selectedItems;
        this.model = coef;
    }

    /**
     * Returns the same list object that was given to the constructor.
     */
    protected List<ImmutableItem<Attribute.AttributeFormatable,Double>> getItems()
    {
        return selectedItems;
    }
    
    @Override
    public VisualizationSpecification getSpecification(Locale uiLocale) throws VisualizationException
    {
        VisualizationSpecification spec = super.getSpecification(uiLocale);
        setEdgeColor(false, spec, uiLocale);
        return spec;
    }
    
    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale uiLocale) throws VisualizationException
    {
        // Starts from the superclass full specification rather than its thumbnail variant, then
        // applies thumbnail edge colors and layout changes.
        VisualizationSpecification spec = super.getSpecification(uiLocale);
        setEdgeColor(true, spec, uiLocale);
        adjustLayoutForThumbnail(spec);
        return spec;
    }
    
	@Override protected int getMinVisualizationHeight()
    {
        return 450;
    }
    
    @Override
    protected String getSubTitle(Locale uiLocale)
    {
        final String PREFIX = ModelViewerInternationalization.getLocalizedMessage("CommonTargetLabel",uiLocale);
        
        //add the target as a prefix
        String subTitle = PREFIX+dataModel.getGLMMModel().getTarget().getDisplayName(); //NO18N
        //now add the reference value line
        String refLabel = GLMMUtil.getReferenceValueLabel(dataModel, uiLocale);
        if (refLabel!=null)
        {
            //   Target: targetname
            // REF: blah
            subTitle+="\n"+refLabel; //NO18N
        }
        return subTitle;
    }
    
    @Override
    protected String getTitle(Locale uiLocale)
    {
        return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficients", uiLocale);
    }
    
	@Override
	protected String getEdgeTooltips(final ImmutableItem<Attribute.AttributeFormatable,Double> item, final Locale uiLocale) 
	{
    	// Uses an identity comparison, so only the coefficients model's own intercept item gets
    	// the generic thresholds tooltip, and only for the ordinal multinomial distribution. Every
    	// other edge uses the superclass tooltip.
    	if ((item==model.getInterceptItem())&&(dataModel.getGLMMModel().getDistribution()==CommonDistribution.multinomialOrdinal))
    	{
    		return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficientsGenericThresholdsTooltip",uiLocale);
    	}
    	return super.getEdgeTooltips(item, uiLocale);
	}

	private final List<ImmutableItem<Attribute.AttributeFormatable,Double>> selectedItems;
    /**
     * Coefficients model, used here only to find the intercept item for the tooltip check.
     */
    private final CoefficientsModel model;
}
