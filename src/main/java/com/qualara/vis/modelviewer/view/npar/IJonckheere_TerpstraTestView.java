/*
 * Shows the Jonckheere-Terpstra test as a BoxPlotView, changing only the template: it sets the
 * localized title and relabels the "Category" variable's value indexes with the value labels of
 * the x-variable field.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Locale;
import java.util.Map;

/*
 *  Jonckheere-Terpstra Test view class
 */
@Copyright
public class IJonckheere_TerpstraTestView extends BoxPlotView {

    public IJonckheere_TerpstraTestView( DataModel dataModel ) {
        super( dataModel );
    }



    /*
        protected methods
    */
    @Override
    protected void modifySpecification( VisualizationSpecification specSpecification, Locale locale ) {
        ViewUtil.i18nLabelTextFromResource(specSpecification, locale, "titleText", "Jonckheere_TerpstraTestView");
        Map<String, String> map = dataModel.getFieldValueIndexLabelMap(xVariable.getName());
        FormatUtil.setVariableRelabeling(specSpecification, "Category", map);
    }
}
