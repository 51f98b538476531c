package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * This class defines the names for statistics and mining models that we support in the data structure.
 * It acts as a enumerating list for such names as CHAID, Logistic,...
 */
@Copyright
public class StatisticModel {
    /***
     * Name of a statistic or mining model
     * To add a new name, add the new name in the enum list here.
     */
    public enum ModelName {
        /**
         * An algorithm for obtaining classification trees
         */
        CHAID, 

        /**
         * An algorithm for regression
         */
        Logistic}
}
