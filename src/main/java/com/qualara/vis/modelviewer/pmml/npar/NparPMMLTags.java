package com.qualara.vis.modelviewer.pmml.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.PMMLTags;

/**
 * Define the constants and tags for PMML file
 */
@Copyright
public interface NparPMMLTags extends PMMLTags {
    /**
     * The node of the Root node
     */
    String NPAR_MODEL = "NonParametricTests";
    /**
     * The name of the simple table
     */
    String SIMPLETABLE_NAME_FREQUENCY = "Frequency";
    /**
     * The name of the simple table
     */
    String SIMPLETABLE_NAME_CONTENT = "Content";
    /**
     * The name of the Structured table which contains other tables
     */
    String STRUCTUREDTABLE_NAME_CONDITION = "Condition";

    /**
     * For the condition attribute
     *
     */
    String CONDITIONTABLE_VALUENAME_CONDITIONKEY = "ConditionKey";

    /**
     * Condition attribute name telling whether a sample is used.
     */
    String CONDITIONTABLE_VALUENAME_ISUSESAMPLE = "isUseSample";
    /**
     * Placeholders for substituted parameters, numbered from zero.
     */
    String CONDITIONTABLE_VALUENAME_PARAM0 = "%0";
    String CONDITIONTABLE_VALUENAME_PARAM1 = "%1";

    /**
     * For the ValnotInTheCategories
     *
     */
    String STRUCTUREDTABLE_NAME_VALSNOTINTHECATEGOREIS = "ValsNotInTheCategoreis";

    /**
     * For the McnamarsTest
     *
     */
    String STRUCTUREDTABLE_NAME_STATISTICSRESULT = "StatisticsResult";
    /**
     * Child tables of StatisticsResult holding the fewest and most possible runs; for the
     * Wald-Wolfowitz test they are merged into the parent when their TestStatistic values are
     * equal.
     */
    String STRUCTUREDTABLE_NAME_MINIMUMPOSSIBLE = "MinimumPossible";
    String STRUCTUREDTABLE_NAME_MAXIMUMPOSSIBLE = "MaximumPossible";
    String STATISTICSRESULT_NAME_YATESCONTINUITYCORRECTION = "YatesContinuityCorrection";

    /**
     * Attribute names read from StatisticsResult tables and their children.
     */
    String STATISTICSRESULT_ATTRIBUTE_NUMBEROFRUNS = "NumberOfRuns";
    String STATISTICSRESULT_ATTRIBUTE_TESTSTATISTIC = "TestStatistic";

    /**
     * Parsed as an integer when deciding whether to merge the runs tables; a value of 2 or less
     * prevents merging.
     */
    String STATISTICSRESULT_ATTRIBUTE_TOTALN = "TotalN";
    String STATISTICSRESULT_ATTRIBUTE_ASYMPTOTICSIG = "AsymptoticSig";
    String STATISTICSRESULT_ATTRIBUTE_ESTIMATE = "Estimate";
    String STATISTICSRESULT_ATTRIBUTE_FISHEREXACTSIG = "FisherExactSig";

    /**
     * for Wilcoxon test
     */
    String ATTRIBUTE_NAME_N = "N";
    /**
     * Average rank attribute reported next to N.
     */
    String ATTRIBUTE_NAME_MEANOFRANK = "MeanOfRank";

    /**
     * For Mann_Whitney test, kruskal-walis test
     */
    String ATTRIBUTE_NAME_GROUPINDEX = "GroupIndex";

    /**
     * For Boxplot
     */
    String STRUCTUREDTABLE_NAME_BOXPLOTINFO = "BoxPlotInfo";
    /**
     * Simple tables under BoxPlotInfo.
     */
    String SIMPLETABLE_NAME_BOX = "Box";
    String SIMPLETABLE_NAME_OUTLIERS = "Outliers";

    /**
     * For Runs test
     */
    String STRUCTUREDTABLE_NAME_RUNSTEST = "RunsParameters";
    /**
     * Attributes of the RunsParameters table.
     */
    String ATTRIBUTE_RUNSTEST_MEAN = "Mean";
    String ATTRIBUTE_RUNSTEST_STDDEV = "StdDev";
    String ATTRIBUTE_RUNSTEST_OBSERVEDRUNNUMBER = "ObservedRunNumber";

    /**
     * for McNemar/Cochran test
     */
    String STRUCTURED_NAME_CATEGORYFIELDSCOMPARISON = "CategoryFieldsComparison";
    /**
     * Row and column label attributes of the comparison table.
     */
    String CATEGORYFIELDSCOMPARISON_ATTRIBUTE_ROWNAMES = "RowNames";
    String CATEGORYFIELDSCOMPARISON_ATTRIBUTE_COLUMNNAMES = "ColumnNames";

    /**
     * for Sign/interval test
     */
    String STRUCTURED_NAME_CONTINUOUSDISTRIBUTION = "ContinuousDistribution";
    /**
     * Counts of positive, negative and tied differences.
     */
    String CONTINUOUSDISTRIBUTION_ATTRIBUTE_POSITIVEDIFFERENCES = "PositiveDifferences";
    String CONTINUOUSDISTRIBUTION_ATTRIBUTE_NEGATIVEDIFFERENCES = "NegativeDifferences";
    String CONTINUOUSDISTRIBUTION_ATTRIBUTE_TIES = "Ties";

    /**
     * for Binomial test
     */
    String STRUCTURED_NAME_CATEGORICALDISTRIBUTION = "CategoricalDistribution";

    /**
     * Names of confidence interval tables, one per interval method.
     */
    String STRUCTURED_NAME_CONFIDENCE_CLOPPERPEARSON = "ClopperPearson";
    String STRUCTURED_NAME_CONFIDENCE_JEFFREYS = "Jeffreys";
    String STRUCTURED_NAME_CONFIDENCE_PROFILELIKELIHOOD = "ProfileLikelihood";
    String STRUCTURED_NAME_CONFIDENCE_ASYMPTOTIC = "Asymptotic";
    String STRUCTURED_NAME_CONFIDENCE_EXACT = "Exact";
    /**
     * Attribute naming which interval method was used, followed by the interval bounds.
     */
    String CONFIDENCE_INTERVAL_ATTRIBUTE_COMPUTEECIMETHOD = "computeECIMethod";
    String CONFIDENCE_INTERVAL_ATTRIBUTE_ESTIMATE = "Estimate";
    String CONFIDENCE_INTERVAL_ATTRIBUTE_LOWER = "Lower";
    String CONFIDENCE_INTERVAL_ATTRIBUTE_UPPER = "Upper";


    /**
     * The node name of the field informations.
     */
    String NPAR_FIELDINFOS = "FieldInfos";
    /**
     * The node of every field info 's name.
     */
    String NPAR_FIELDINFO = "FieldInfo";
    /**
     * The node of Algorithm
     */
    String NPAR_ALGORITHM = "Algorithm";
    /**
     * The node of Attribute
     */
    String NPAR_ATTRIBUTE = "Attribute";
    /**
     * The Attrubute name VarIndex
     */
    String NPAR_VARINDEX = "varIndex";
    /**
     * The attribute name Number
     */
    String NPAR_NUMBER = "number";
    /**
     * The attribute name siglevel
     */
    String NPAR_SIGNIFICANTLEVEL = "sigLevel";
    /**
     * The attribute name confidenceLevel
     */
    String NPAR_CONFIDENCELEVEL = "confidenceLevel";
    /**
     * The attribute name missing treatment
     */
    String NPAR_MISSINGTREATMENT = "missingTreatment";
    /**
     * The attribute name classification
     */
    String NPAR_CLASSIFICATION = "classification";
    /**
     * The attribute name Decision
     */
    String NPAR_DECISION = "decision";
    /**
     * The node of StructuredTable
     */
    String NPAR_STRUCTUREDTABLE = "StructuredTable";
    /**
     * The name of the Structured table which contains other tables
     */
    String STRUCTUREDTABLE_NAME_TWOGROUPCOMPARISON = "TwoGroupComparison";

    /**
     * The name of the Structured table which contains other tables
     */
    String STRUCTUREDTABLE_NAME_GROUP0 = "Group0";
    /**
     * Second group of a two group comparison.
     */
    String STRUCTUREDTABLE_NAME_GROUP1 = "Group1";

    /**
     * The name of simple table to display the results in table 'TwoGroupComparison'
     */
    String SIMPLETABLE_NAME_INTERVAL = "Interval";

    /**
     * The name of the Structured table which contains other tables "TowClassComparison".
     */
    String STRUCTUREDTABLE_NAME_TWOCLASSCOMPARISON = "TwoClassComparison";

    /**
     * The name of the Structured table "PairwiseResult".
     */
    String STRUCTUREDTABLE_NAME_PAIRWISERESULT = "PairwiseResult";

    /**
     * The name of the Attribute "fieldIndex" , which is belong to the "PairwiseResult"
     */
    String PAIRWISERESULT_ATTRIBUTE_FIELDINDEX = "fieldIndex";

    /**
     * The name of the simple table
     */
    String PAIRWISERESULT_SIMPLETABLE_STEPWISEINFO = "StepwiseInfo";

    /**
     * Same text as SIMPLETABLE_NAME_CONTENT, so the two match the same table name.
     */
    String PAIRWISERESULT_SIMPLETABLE_CONTENT = "Content";

    /**
     * Structured table holding stepwise results.
     */
    String STRUCTUREDTABLE_NAME_STEPWISERESULT = "StepwiseResult";

    /**
     * The simple table "Pairwiseinfo".
     */
    String PAIRWISERESULT_SIMPLETABLE_PAIRWISEINFO = "PairwiseInfo";

    /**
     * Waring messages Structured name
     */
    String STRUCTUREDTABLE_NAME_WARNINGMESSAGES = "WarningMessages";
    /**
     * Child table for one warning within WarningMessages.
     */
    String STRUCTUREDTABLE_NAME_MESSAGE = "Message";

    /**
     * Attributes of one message; paramNum gives how many parameters it carries.
     */
    String WARNINGMESSAGES_ATTRIBUTE_CODE = "code";
    String WARNINGMESSAGES_ATTRIBUTE_TYPE = "type";
    String WARNINGMESSAGES_ATTRIBUTE_PARAMNUM = "paramNum";
}
