// Stand-in for the visualization renderer: replaces its StyleSheetAction, attaches a style sheet to
// the visualization (kept as its "styleSheet" attribute; the stand-in paints plainly).
package com.qualara.vis.action.stylesheet;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

public class StyleSheetAction extends SpecificationAction {

    private final String styleSheet;

    public StyleSheetAction(String styleSheet) {
        super(ACTS_ON_WHOLE);
        this.styleSheet = styleSheet;
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) throws VisualizationException {
        try {
            StyleParser.parseStatements(styleSheet);
        } catch (StyleSheetException e) {
            throw new VisualizationException(e.getMessage(), e);
        }
        spec.setStyleSheet(styleSheet);
        return spec;
    }
}
