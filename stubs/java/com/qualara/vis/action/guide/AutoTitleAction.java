// Stand-in for the visualization renderer: replaces its AutoTitleAction, switches automatic titles;
// the stand-in makes none, so it changes nothing.
package com.qualara.vis.action.guide;

import com.qualara.vis.action.SpecificationAction;

public class AutoTitleAction extends SpecificationAction {

    public AutoTitleAction(boolean on) {
        super(ACTS_ON_WHOLE);
    }
}
