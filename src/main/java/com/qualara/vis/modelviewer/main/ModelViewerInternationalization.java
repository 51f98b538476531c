/*
 * Supplies localized user-interface text for the model viewer from a single resource bundle. The
 * public String constants are bundle keys. Callers pass them to getString, which reads uiBundle,
 * the bundle loaded once for the default locale by the static initializer. They can also pass them
 * to the locale-taking methods: the two-argument getLocalizedMessage and getMnemonicKey use
 * uiBundle when the locale is null, while the three-argument getLocalizedMessage always loads the
 * locale's bundle and fills {n} placeholders through MessageFormat. For Swing labels,
 * getMnemonicKey reads a companion entry named by appending KEY_SUFFIX to a key, and
 * makeComponentAccessible links a label to its component, rewrites the label text through
 * getLabelWithMnemonic so the mnemonic character appears in it, and sets the displayed mnemonic.
 */
package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.util.Log;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Declares only static members, so it is used through the class name and never needs an instance.
 * A key constant here is only useful if the bundle named by LOCAL_UI_BUNDLE has an entry with
 * exactly that string. Lookups match keys case-sensitively, and a missing key makes ResourceBundle
 * throw MissingResourceException.
 */
@Copyright
public class ModelViewerInternationalization {

	
    /**
     * Keys are looked up exactly as written, so the quoted value and the bundle entry must match
     * character for character. The constant name can be renamed freely. Editing the value breaks
     * lookup in any locale file that still has the old spelling, and that only shows up as a
     * MissingResourceException at run time.
     */
    public static final String MODELVIEWERRENDERERROR ="modelViewerRenderError";
    
    /**
     * PREDICTIVE_POWER_SUBTITLE spells its key with a capital T ("predictivePowerSubTitle"), and
     * because lookup is case-sensitive the bundle entry must use that same spelling.
     */
    public static final String VARIABLE_IMPORTANCE_TITLE ="variableImportanceViewTitle";
    public static final String PREDICTIVE_POWER_TITLE ="predictivePowerViewTitle";
    public static final String PREDICTIVE_POWER_SUBTITLE = "predictivePowerSubTitle";
    
    /**
     * The three BAYESIANNETWORK_ values are short keys (displayNode, displayChar, displayCPT) in
     * the same flat key space as every other constant here. A new constant must not reuse one of
     * these strings unless it is meant to show the same text.
     */
    public static final String BAYESIAN_NETWORK_TITLE ="bayesianNetworkViewTitle";
    public static final String BAYESIANNETWORK_NODE ="displayNode";
    public static final String BAYESIANNETWORK_CHAR ="displayChar";
    public static final String BAYESIANNETWORK_CPT ="displayCPT";
    
	/**
	 * There is no separate bundle per view, so these legend keys share the single bundle named by
	 * LOCAL_UI_BUNDLE with all the other groups.
	 */
	public static final String BN_LEGEND_TYPE = "legendType";
	public static final String BN_LEGEND_IMPORTANCE = "legendImportance";
    
    /**
     * The constant names end in TAB while the values end in Title or Message. Code that builds a
     * key by concatenation, as getMnemonicKey does with KEY_SUFFIX, must start from the value:
     * ACCURACY_TAB leads to "accuracyTitle_KEY".
     */
    public static final String ACCURACY_TAB ="accuracyTitle";
    public static final String PMML_FILE_TAB="pmmlViewTitle";
    public static final String WARNING_VIEW_MESSAGE="warningViewMessage";
    
    /**
     * CPT_PARENTS and CPT_PROBABILITY map to the plain words "parents" and "probability". Any
     * other lookup that uses the same word reads the same bundle entry and gets the same text.
     */
    public static final String CPT_TAB="cptViewTitle";
    public static final String CPT_TITLE = "cptTitle";
    public static final String CPT_PARENTS ="parents";
    public static final String CPT_PROBABILITY ="probability";
    
    /**
     * Passing one of these menu keys to getMnemonicKey reads a second entry whose key is the value
     * plus KEY_SUFFIX. FILE gives "file_KEY" and OPEN_PMML gives "open_KEY". That second entry
     * must exist, or the lookup throws MissingResourceException.
     */
    public static final String VIEW = "view";
	public static final String APP_TITLE ="appTitle";
	public static final String FILE ="file";
	public static final String OPEN_PMML ="open";
	public static final String OPEN_PMML_STATXML ="openPMMLAndStatXML";
	public static final String EXIT ="exit";
	public static final String TOOLS ="tools";
	public static final String PANNING ="panning";
	public static final String ZOOMING ="zooming";
	
	/**
	 * These are ordinary text keys whose values end in Mnemonic, and they are separate from the
	 * entries getMnemonicKey reads. getMnemonicKey(FILE_MNEMONIC, locale) would look up
	 * "fileMnemonic_KEY", not "fileMnemonic".
	 */
	public static final String FILE_MNEMONIC ="fileMnemonic";
	public static final String OPEN_PMML_MNEMONIC ="openMnemonic";
	public static final String OPEN_PMML_STATXML_MNEMONIC ="openPMMLStatXMLMnemonic";
	public static final String EXIT_MNEMONIC ="exitMnemonic";
	public static final String TOOL_MNEMONIC ="toolMnemonic";
	
	/**
	 * The two COMMOM_ constants are the only ones in this block whose values start with an
	 * uppercase letter (Common_TargetInTitle, Common_Accuracy), and they are matched exactly as
	 * written.
	 */
	public static final String PALETTE ="palette";
	public static final String TEST="test";
	public static final String DISPLAYNAME ="displayname";
	public static final String COMMOM_TargetInTitle = "Common_TargetInTitle";
	public static final String COMMOM_Accuracy = "Common_Accuracy";
	
 
    
    /**
     * The SLMR_ prefix appears only in the constant names. The bundle keys are associationTitle
     * and performanceTitle, so searching the bundle for SLMR finds nothing.
     */
    public static final String VIEWER_CHOOSE =  "viewerChoose";
    public static final String SLMR_ASSOCIATION = "associationTitle";
    public static final String SLMR_PERFORMANCE = "performanceTitle";
    
    /**
     * Several keys in this group are plain words with no prefix (model, response, error, k, peers,
     * focal). Every lookup of the same word reads one entry: KNN_MODEL and any other use of
     * "model" always get identical text.
     */
    public static final String KNN_FEATURESELETION ="featureSelection";
    public static final String KNN_KSELECTION ="kSelection";
    public static final String KNN_FEATUREKSELETION ="featureKSelection";
    public static final String KNN_FEATURESPACE ="featureSpace";
    public static final String KNN_FORECEDFEATURE ="forcedFeature";
    public static final String KNN_QUADRANTMAP ="quadrantMap";
    public static final String KNN_QUADRANTMAP_TITLE = "quadrantMapTitle";
    public static final String KNN_QUADRANTMAP_SUB_TITLE ="quadrantMapSubTitle";
    public static final String KNN_PEERS ="peers";
    public static final String KNN_PEERS_TITLE = "knnPeersTitle";
    public static final String KNN_PEERS_SUB_TITLE ="knnPeersSubTitle";
    
    /**
     * Each title key here pairs with an untitled key above, for example featureSelection with
     * featureSelectionTitle. They are independent entries, so translating or changing one leaves
     * the other as it was.
     */
    public static final String KNN_FEATURESELETION_TITLE ="featureSelectionTitle";
    public static final String KNN_FEATUREKSELETION_TITLE  ="featureKSelectionTitle";
    public static final String KNN_KSELECTION_TITLE = "kSelectionTitle";
    
    public static final String KNN_FOCAL ="focal";
    public static final String KNN_MODEL ="model";
    public static final String KNN_RESPONSE = "response";
    public static final String KNN_ERROR ="error";
    /**
     * A one-character key is valid for ResourceBundle like any longer key, but the bundle must
     * hold it as lowercase "k".
     */
    public static final String KNN_K ="k";
    public static final String KNN_PANELLABLES = "panelLables";
    public static final String KNN_NUMBEROFNN  = "numberofnn";
    /**
     * These two footnote keys differ only by the Projection suffix in their values. They are
     * distinct entries, and the caller picks one by choosing the constant.
     */
    public static final String KNN_FEATUREVIEW_FOOTNOTE ="featureViewFootnote";
    public static final String KNN_FEATUREVIEW_FOOTNOTE_PROJECTION ="featureViewFootnoteProjection";
    /**
     * NEARESTNEIGHBORS, NEARESTDISTANCES and FOCALCASE carry no KNN_ prefix in their names. Where
     * a constant sits in this class has no effect on lookup; only its value matters.
     */
    public static final String NEARESTNEIGHBORS = "nearestNeighbors";
    public static final String NEARESTDISTANCES = "nearestDistances";
    public static final String KNN_NEARESTTABLE_TITLE ="knnNearestTableTitle";
    public static final String KNN_NEARESTTABLE_SUB_TITLE ="knnNearestTableSubTitle";
    public static final String FOCALCASE ="focalCase";
    
    /**
     * Both SELECTFEATURE_ values begin with "selefeature", so the bundle must use that exact
     * spelling rather than "selectFeature".
     */
    public static final String SELECTFEATURE_PEER ="selefeaturePeer";
    public static final String SELECTFEATURE_QUADRANT ="selefeatureQuadrant";
    public static final String FEATURE = "feature";
    
    public static final String OBSERVED_MISSING = "observedMissing";
    public static final String OBSERVED_OVERALLPERCENT = "observedOverallPercent";
    public static final String OBSERVED_PERCENTCORRECT = "observedPercentCorrect";
    /**
     * PARTITION_CORNER holds "partitionCornet", while OBSERVED_CORNER holds "observedCorner". The
     * bundle needs an entry under each exact value.
     */
    public static final String PARTITION_CORNER ="partitionCornet";
    public static final String OBSERVED_CORNER = "observedCorner";
    
    /**
     * The four partition keys share the "partition" prefix in their values, so a bundle search for
     * that prefix lists them together with PARTITION_CORNER above.
     */
    public static final String PARTITION_TRAINING = "partitionTraining";
    public static final String PARTITION_HOLDOUT = "partitionHoldout";
    public static final String PARTITION_BUILDING = "partitionBuilding";
    public static final String PARTITION_OVERFIT = "partitionOverfit";
    
    /**
     * SUM_OF_SQUARES_ERROR holds "sumOfSquareError" with a singular Square, and
     * CLASSIFICATIONTABLE_UNAVAILABLE holds "classificationTableUnavaliable". Lookups succeed only
     * against entries spelled exactly that way.
     */
    public static final String SUM_OF_SQUARES_ERROR = "sumOfSquareError";
    public static final String KNN_ERRROSUMMARY_TITLE = "errorSummaryTitle";
    public static final String CLASSIFICATIONTABLE_UNAVAILABLE ="classificationTableUnavaliable";
    public static final String KNN_CLASSIFICATIONTABLE_TITLE ="classificationTableTitle";
    public static final String PERCENT_INCORRECTLY_CASES ="percentIncorrectlyCases";
    public static final String PREDICTED_COLUMN_TITLE = "predictedColumnTitle";
    /**
     * CONT_RESPONSE_CLASSIFICATION_GRAPH_TITLE abbreviates its value to
     * "contRClassificationGraphTitle", so tracing it from the bundle back to the code needs a
     * search by that shortened form.
     */
    public static final String CONT_RESPONSE_CLASSIFICATION_GRAPH_TITLE = "contRClassificationGraphTitle";
    public static final String LABEL_FOR_OBSERVED_VARIABLE = "labelForObservedVariable";
    public static final String LABEL_FOR_PREDICTED_VARIABLE ="labelForPredictedVariable";
    
    
    /**
     * getMnemonicKey appends this to a text key to find its mnemonic entry: getMnemonicKey("exit",
     * locale) reads "exit_KEY". Changing this value renames every mnemonic entry the bundle has to
     * provide.
     */
    public static final String KEY_SUFFIX ="_KEY";
    public static final String TOOLTIP_SUFFIX ="_TOOLTIP";
    
    /**
     * CLUSTERS_MAIN holds "clustersTitle", not a value built from its name, so search by value
     * when matching code to bundle entries.
     */
    public static final String CLUSTER_SUMMARY_MAIN ="clusterSummaryMain";
    public static final String CLUSTERS_MAIN ="clustersTitle";
    public static final String CLUSTER_SUMMARY_DETAIL = "clusterSummaryDetail";
    public static final String CLUSTER_CELL_DISTRIBUTION="clusterCellDistribution";
    public static final String CLUSTER_COMPARISON = "clusterComparison";
    
    /**
     * IMPORTANCE is the only value in this block that starts with an uppercase letter
     * ("Importance"). Because lookup is case-sensitive, it is a different entry from any
     * "importance" key.
     */
    public static final String TITLE_TARGETS = "titleTargets";
    public static final String TARGETS = "targets";
    public static final String PREDICTORS = "predictors";
    public static final String SUPPLEMENTARY ="supplementary";
    public static final String CONTINUED = "continued";
    public static final String IMPORTANCE = "Importance";
    public static final String NO_IMPORTANCE ="noImportance";
    public static final String NO_PREDICTIVEPOWER ="noPredictivePower";
    public static final String NULL_PMML ="nullPMML";
    
    /**
     * The feature space title and subtitle keys have no KNN_ prefix, yet they live in the same
     * flat key space as the KNN_ constants above.
     */
    public static final String FEATURE_SPACE_TITLE = "featureSpaceTitle";
    public static final String FEATURE_SPACE_SUB_TITLE = "featureSpaceSubTitle";
    
    
    /**
     * These three table keys end in "Table" in their values, which keeps them apart from the title
     * keys with similar names such as classificationTableTitle.
     */
    public static final String KNN_CLASSIFICATION_TABLE ="classificationTable";
    public static final String KNN_ERROR_SUMMARY_TABLE ="errorSummaryTable";
    public static final String KNN_TABLE_NEIGHBORDISTANCE = "neighborDistanceTable";
    
    public static final String SELECT_FEATURES = "selectFeatures";
    public static final String SELECT_FEATURES_TITLE  = "selectFeaturesTitle";
    
    public static final String NOFOCALS_GRAPH_TITLE = "noFocalsGraphTitle";
    
    /**
     * DISTANCE, ID and DATATYPE map to short words that any view can share. Changing their bundle
     * text changes every place that looks up those keys.
     */
    public static final String DISTANCE ="distance";
    public static final String ID ="id";
    public static final String DATATYPE ="dataType";
    
    /**
     * Set once by the static initializer to the bundle for the JVM default locale, or left null if
     * loading failed. getString and the null-locale path of getLocalizedBundle read it directly.
     * Because it is final, changing the default locale after class loading does not change what
     * getString returns.
     */
    public static final ResourceBundle uiBundle;
    /**
     * Fully qualified base name passed to ResourceBundle.getBundle. It resolves to
     * ModelViewerUiBundle in the resource subpackage, with locale-suffixed variants such as _fr or
     * _de_CH tried before the base file.
     */
    private static final String LOCAL_UI_BUNDLE = "com.qualara.vis.modelviewer.main.resource.ModelViewerUiBundle";
    
    /**
     * The two change-K keys are separate entries for a message and its dialog title, so each
     * locale file needs both.
     */
    public static final String CHANGE_K_INVALID_VALUE = "changeKInvalidValue";
    public static final String CHANGE_K_ERROR_DIALOG_TITLE = "changeKErrorDialogTitle";
    /**
     * YES and NO map to the lowercase words "yes" and "no", so any dialog that looks up these
     * words shares the same text.
     */
    public static final String YES = "yes";
    public static final String NO = "no";
    /**
     * LABEL4ERROR and LABEL4ERRORCONTINUOUS are two independent entries. The value with the
     * Continuous suffix does not fall back to the shorter one when it is missing.
     */
    public static final String LABEL4ERROR ="label4Error";
    public static final String LABEL4ERRORCONTINUOUS ="label4ErrorContinuous";
    /**
     * lARGESTCLUSTERSIZE starts with a lowercase l only in its name. The lookup uses its value
     * "largestClusterSize", which follows the same pattern as the neighbouring keys.
     */
    public static final String SMALLESTCLUSTERSIZE ="smallestClusterSize";
    public static final String lARGESTCLUSTERSIZE = "largestClusterSize";
    public static final String LARGESTTOSMALLESTRATIO ="largestToSmallestRatio";
    public static final String CLUSTER = "cluster";
    public static final String CLUSTER_SIZE = "clusterSize";
    /**
     * Constants prefixed ADP_ do not always have the prefix in their values. ADP_NOAUXILIARYNOTE
     * keeps it ("adpNoAuxiliaryNote"), while most of those below, such as "fieldsTableNote", do
     * not.
     */
    public static final String ADP_NOAUXILIARYNOTE = "adpNoAuxiliaryNote";
    // Field Processing Summary
    public static final String ADP_FIELDSTABLENOTE = "fieldsTableNote";
    public static final String ADP_FIELDSDETAILSNOTE = "fieldsDetailsNote";
    public static final String ADP_STEPDETAILSNOTE = "stepDetailsNote";
    public static final String ADP_TITLEFORFIELDPROCESSINGSUMMARY= "fieldProcessingSummary";
    /**
     * The two summary warning keys share the value prefix fieldProcessingSummary with
     * ADP_TITLEFORFIELDPROCESSINGSUMMARY, but each is its own entry and needs its own translation.
     */
    public static final String ADP_FIELDPROCESSINGSUMMARY_NORECOMMENDEDWARNING= "fieldProcessingSummaryNoRecommendedWarning";
    public static final String ADP_FIELDPROCESSINGSUMMARY_NOCONSTRUCTEDWARNING= "fieldProcessingSummaryNoConstructedWarning";
    
    public static final String ADP_TITLEFORORIGINALFIELDS= "titleForOriginalFields";
    public static final String ADP_TITLEFORORIGINALNOTUSEDFIELDS= "titleForOriginalNotUsedFields";
    /**
     * ADP_LABELFORTARGET holds "labelForTarget", the same value as ADP_SSV_LABELFORTARGET further
     * down. Both constants read one entry and always show the same text in a given locale.
     */
    public static final String ADP_LABELFORN= "labelForN";
    public static final String ADP_LABELFORFIELDS= "labelForFields";
    public static final String ADP_LABELFORTARGET= "labelForTarget";
    
    // Field Processing Summary - Prep Data
    public static final String ADP_LABELFORORIGINALFIELDS= "labelForOriginalFields";
    /**
     * The Prep Data label keys each start with "labelFor". ADP_LABELFORCONSTRUCTEDFIELDS below
     * holds "labelForConstructedFiels", and the bundle entry must use that spelling.
     */
    public static final String ADP_LABELFORRECOMMENDEDTOTALFIELDS= "labelForRecommendedTotalFields";
    public static final String ADP_LABELFORRECOMMENDEDORIGINALFIELDS= "labelForRecommendedOriginalFields";
    public static final String ADP_LABELFORRECOMMENDEDTRANSFORMATIONSFIELDS= "labelForRecommendedTransformationsFields";
    public static final String ADP_LABELFORDERIVEDDATES= "labelForDerivedDates";
    public static final String ADP_LABELFORCONSTRUCTEDFIELDS= "labelForConstructedFiels";
    public static final String ADP_LABELFORNOTUSEDORIGINALFIELDS= "labelForNotUsedOriginalFields";
    // Field Processing Summary - Automatic Feature Engineering
    public static final String ADP_LABELFORRECOMMENDEDUSEDINANALYSIS= "labelForRecommendedUsedInAnalysis";
    public static final String ADP_LABELFORFEATURES= "labelForFeatures";



    public static final String ADP_FIELDSTABLE= "fieldsTable"; 
    // Fields
    public static final String ADP_FIELDSMAIN="fields";
    /**
     * WARNINGFORCONSTRUCTED1 and WARNINGFORCONSTRUCTED2 are separate entries. Nothing in this
     * class joins them; each is resolved on its own.
     */
    public static final String ADP_FIELDSMAIN_WARNINGFORCONSTRUCTED1="warningForConstructed1";
    public static final String ADP_FIELDSMAIN_WARNINGFORNORECOMMENDED="warningForNoRecommended";
    public static final String ADP_FIELDSMAIN_WARNINGFORCONSTRUCTED2="warningForConstructed2";
    public static final String ADP_FIELDLINK="fieldLink";
    /**
     * ADP_FIELDSLINK_ORIGINAL and ADP_FIELDSLINK_TRANSFORMED use capitalized values ("Original",
     * "Transformed"). The short values "step", "actionTaken" and "function" are plain keys shared
     * with any other lookup of the same words.
     */
    public static final String ADP_FIELDSLINK_STEP="step";
    public static final String ADP_FIELDSLINK_ACTIONTAKEN="actionTaken";
    public static final String ADP_FIELDSLINK_FUNCTION="function";
    public static final String ADP_FIELDSLINK_ORIGINAL="Original";
    public static final String ADP_FIELDSLINK_TRANSFORMED="Transformed";
    public static final String ADP_FIELDSLINK_TITLE="fieldLinkTitle";
    /**
     * The fieldLink values come in groups of related labels, such as fieldLinkPopupDist and
     * fieldLinkPopupDistMean. Each is its own entry, and one does not fall back to the other.
     */
    public static final String ADP_FIELDSLINK_DISTLABEL="fieldLinkDistLabel";
    public static final String ADP_FIELDSLINK_SKEWNESS="fieldLinkSkewness";
    public static final String ADP_FIELDSLINK_SD="fieldLinkSD";
    public static final String ADP_FIELDSLINK_MISSINGLABEL="fieldLinkMissingLabel";
    public static final String ADP_FIELDSLINK_REPLACEMENTVALUE="fieldLinkReplacementValue";
    public static final String ADP_FIELDSLINK_PPLABEL="fieldLinkPPLabel";
    public static final String ADP_FIELDSLINK_TABLELABEL="fieldLinkTableLabel";
    public static final String ADP_FIELDSLINK_TABLEFOOTNOTELABEL="fieldLinkTableFootNoteLabel";
    public static final String ADP_FIELDSLINK_POPUPDIST="fieldLinkPopupDist";
    public static final String ADP_FIELDSLINK_POPUPDISTMEAN="fieldLinkPopupDistMean";

    // tooltips for fields
    public static final String ADP_LABELFORTYPE="labelForType";
    /**
     * The version-to-use keys keep the lowercase "to" in their values ("labelForVersiontoUse",
     * "versiontoUseDoNotUse"). Because lookup is case-sensitive, "versionToUse" would not match.
     */
    public static final String ADP_LABELFORNAME="labelForName";
    public static final String ADP_LABELFORVERSIONTOUSE="labelForVersiontoUse";
    public static final String ADP_VERSIONTOUSE_DONOTUSE="versiontoUseDoNotUse";
    public static final String ADP_VERSIONTOUSE_TRANSFORMED="versiontoUseTransformed";
    public static final String ADP_VERSIONTOUSE_ORIGINAL="versiontoUseOriginal";
    public static final String ADP_LABELFORPREDICTIVEPOWER="labelForPredictivePower";

	// Feature Summary Table - Automatic Feature Engineering
	public static final String ADP_LABELFORRECOMMENDEDFIELDS= "labelForRecommendedFields";


    
    // Step Summary View
    public static final String ADP_SSV_TITLEFORSTEPSUMMARY = "titleForStepSummary";
    /**
     * The SSV_ constants share one key space with every other group, which is why
     * ADP_SSV_LABELFORTARGET and ADP_LABELFORTARGET resolve to the same entry.
     */
    public static final String ADP_SSV_LABELFORCONTINUOUSFEATURES= "labelForContinuousFeatures";
    public static final String ADP_SSV_LABELFORCATEGORICALFEATURES= "labelForCategoricalFeatures";
    public static final String ADP_SSV_LABELFORTARGET= "labelForTarget";
    public static final String ADP_SSV_LABELFORMISSINGVALUES= "labelForMissingValues";
	public static final String ADP_SSV_LABELFOROUTLIERS = "labelForOutliers";
	public static final String ADP_SSV_LABELFORCHECKTYPE = "labelForCheckType";
	/**
	 * ADP_SSV_LABELFORFEATURESCREENING holds "labelForScreenFeatures", not a value built from its
	 * name, so search by value when locating its bundle text.
	 */
	public static final String ADP_SSV_LABELFORFEATURESCREENING = "labelForScreenFeatures";
	public static final String ADP_SSV_LABELFORDATETIMEFEATURES = "labelForDateAndTimeFeatures";
    public static final String ADP_SSV_LABELFORTEXTFIELDS = "labelForTextFields";
    public static final String ADP_SSV_LABELFORSTEP = "labelForStep";
    /**
     * Both footnote values are spelled "footNoteForexcludedFields" with a lowercase e, followed by
     * 1 or 2, and must appear in that form in the bundle.
     */
    public static final String ADP_FOOTNOTEFOREXCLUDEDFIELDS1 = "footNoteForexcludedFields1";
    public static final String ADP_FOOTNOTEFOREXCLUDEDFIELDS2 = "footNoteForexcludedFields2";

  //Automatic Data Preparation
    public static final String ADP_ORDERSET = "ordinal";
    public static final String ADP_CONTINUOUS = "continuous";
    public static final String ADP_SET = "categorical";
    /**
     * The ADP_SUMMARY_ values start with an uppercase letter, unlike most ADP_ keys, and must be
     * capitalized the same way in the bundle.
     */
    public static final String ADP_SUMMARY_TITLE =  "AutomaticDataPreparationTitle";
    public static final String ADP_SUMMARY_NOFIELDSTRANSFORMED =  "NoFieldsTransformed";
    public static final String ADP_SUMMARY_ORIGIANLTARGETINVALID =  "OriginalTargetInvalid";
    public static final String ADP_SUMMARY_TRANSFORMTARGETINVALID =  "TransformTargetInvalid";
    public static final String ADP_SUMMARY_ALLPREDICTORSINVALID =  "AllPredictorsInvalid";
    public static final String ADP_SUMMARY_FOOTNOTES =  "SummaryFootnotes";
    public static final String ADP_SUMMARY_ROLE =  "SummaryRole";
    public static final String ADP_SUMMARY_FIELD =  "SummaryField";
    public static final String ADP_SUMMARY_ACTIONSTAKEN =  "SummaryActionsTaken";
    public static final String ADP_SUMMARY_PREDICTOR =  "SummaryPredictor";
    public static final String ADP_SUMMARY_TARGET =  "SummaryTarget";
    
    //DataQualityStep linked view
    public static final String STEP_LINKED_TITLE = "stepLinkedTitle";
    public static final String STEP_GRAPH_TITLE = "stepGraphTitle";
    public static final String STEP_TABLE_N = "stepTableN";
    public static final String STEP_TABLE_TOTAL = "stepTableTotal";
	public static final String STEP_IMPORTANCE_TITLE = "stepImportanceTitle";
	public static final String STEP_IMPORTANCE_INPUT = "stepImportanceInput";
	public static final String STEP_IMPORTANCE_OUTPUT = "stepImportanceOutput";
	public static final String STEP_TURNEDOFF = "stepTurnedOff";
	public static final String STEP_NOTARGET = "stepNoTarget";
	
	//DataQualityStep1 table  
    public static final String STEP1_TABLE_TITLE = "step1TableTitle";
    public static final String STEP1_TABLE_TRIMTRAILINGBLANKS ="step1TableTrimTrailingBlanks";
    public static final String STEP1_TABLE_NOINPUT ="step1Table1NoInput";
    
    //DataQualityStep2 table  
    public static final String STEP2_TABLE_TITLE ="step2TableTitle";
    /**
     * Plural and singular unit keys are distinct entries: step2TableYears and step2TableYear are
     * looked up separately, so each unit needs two translations.
     */
    public static final String STEP2_TABLE_DURATIONS ="step2TableDurations";
    public static final String STEP2_TABLE_ELEMENTS ="step2TableElements";
    public static final String STEP2_TABLE_YEARS ="step2TableYears";
    public static final String STEP2_TABLE_MONTHS ="step2TableMonths";
    public static final String STEP2_TABLE_DAYS ="step2TableDays";
    public static final String STEP2_TABLE_HOURS ="step2TableHours";
    public static final String STEP2_TABLE_MINUTES ="step2TableMinutes";
    public static final String STEP2_TABLE_SECONDS ="step2TableSeconds";
    
    public static final String STEP2_TABLE_YEAR ="step2TableYear";
    public static final String STEP2_TABLE_MONTH ="step2TableMonth";
    public static final String STEP2_TABLE_DAY ="step2TableDay";
    public static final String STEP2_TABLE_HOUR ="step2TableHour";
    public static final String STEP2_TABLE_MINUTE ="step2TableMinute";
    public static final String STEP2_TABLE_SECOND ="step2TableSecond";
    /**
     * The reference keys use a lowercase r after step2 ("step2referenceDate"), unlike the
     * step2Table keys around them.
     */
    public static final String STEP2_REFERENCE_DATE ="step2referenceDate";
    public static final String STEP2_REFERENCE_TIME ="step2referenceTime";
    
    public static final String STEP2_TABLE_NOINPUT ="step2Table1NoInput";
   
    //DataQualityStep3 table
    public static final String STEP3_TABLE_TITLE ="step3TableTitle";
    /**
     * The step 3 table has no NOINPUT key among its constants, unlike steps 1, 2, 4, 5, 8 and 9.
     */
    public static final String STEP3_TABLE_CONSTANTVALUE ="step3TableConstantValue";
    public static final String STEP3_TABLE_TOOMANYMISSING ="step3TableTooManyMissing";
    public static final String STEP3_TABLE_TOOMANYCASESINSINGLECAT ="step3TableTooManyCasesInSingleCat";
    public static final String STEP3_TABLE_TOOMANYCAT ="step3TableTooManyCat";
 
    //DataQualityStep4 table
    public static final String STEP4_TABLE_TITLE = "step4TableTitle";
    public static final String STEP4_TABLE_RECAST2RANGE = "step4TableRecast2Range";
    /**
     * STEP4_TABLE_RECAST2ORDERDSET holds "step4TableRecast2Orderdset", and lookup requires that
     * exact spelling.
     */
    public static final String STEP4_TABLE_RECAST2ORDERDSET = "step4TableRecast2Orderdset";
    public static final String STEP4_TABLE_NOINPUT = "step4Table1NoInput";
    
    //DataQualityStep5 table
    public static final String STEP5_TABLE_TITLE = "step5TableTitle";
    public static final String STEP5_TABLE_OUTLIERTRIM2EXTREMEVALUE = "step5TableOutlierTrim2ExtremeValue";
    public static final String STEP5_TABLE_OUTLIERSET2MISSINGVALUE = "step5TableOutlierSet2MissingValue";
    /**
     * STEP5_TABLE_EXCLUDECONSTANTAFTEROUTLIER holds a value with an extra "Outlier" after
     * "step5Table" ("step5TableOutlierExcludeConstantAfterOutlier"). STEP5_OUTLIER_CUTOFF drops
     * "Table" altogether.
     */
    public static final String STEP5_TABLE_EXCLUDECONSTANTAFTEROUTLIER = "step5TableOutlierExcludeConstantAfterOutlier";
    public static final String STEP5_OUTLIER_CUTOFF = "step5OutlierCutoff";
    public static final String STEP5_TABLE_NOINPUT = "step5Table1NoInput";

  //DataQualityStep6 table
    public static final String STEP6_TABLE_TITLE = "step6TableTitle"; 
    /**
     * The step 6 values follow the plain pattern "step6Table" plus a word, so their names and
     * values line up one-to-one.
     */
    public static final String STEP6_TABLE_TARGET = "step6TableTarget"; 
    public static final String STEP6_TABLE_FEATURES = "step6TableFeatures"; 
    public static final String STEP6_TABLE_SETS = "step6TableSets"; 
    public static final String STEP6_TABLE_ORDEREDSETS = "step6TableOrderedSets"; 
    public static final String STEP6_TABLE_CONTINUOUS = "step6TableContinuous"; 
    
  //DataQualityStep7 table
    public static final String STEP7_TABLE_Transformation = "step7TableTransformation";
    public static final String STEP7_TABLE_Criteria = "step7TableCriteria";
    public static final String STEP7_TABLE_Mean = "step7TableMean";
    public static final String STEP7_TABLE_StandardDeviation = "step7TableStandardDeviation";
    public static final String STEP7_TABLE_Lambda = "step7TableLambda";
    public static final String STEP7_TABLE_Box_Cox = "step7TableBox-Cox";
    public static final String STEP7_TABLE_Categories = "step7TableCategories";
    public static final String Step7_TABLE_CategoriesTitle = "step7TableCategoriesTitle";
    
  //DataQualityStep8 table
    public static final String STEP8_TABLE_TITLE = "step8TableTitle"; 
    /**
     * The step 8 values other than the title and no-input keys drop "Table"
     * ("step8ReorderCategories"), so the names and the values follow different patterns.
     */
    public static final String STEP8_TABLE_REORDERCATEGORIES = "step8ReorderCategories"; 
    public static final String STEP8_TABLE_MERGE4MAXIMIZEASSOCIATION = "step8Merge4MaximizeAssociation"; 
    public static final String STEP8_TABLE_MERGE4HANDLESPARECATEGORIES = "step8Merge4HandleSpareCategories"; 
    public static final String STEP8_TABLE_EXCLUDELOWASSOCIATIONCATE = "step8ExcludeLowAssociationCate"; 
    public static final String STEP8_TABLE_EXCLUDECONSTANTAFTERMERGE = "step8ExcludeConstantAfterMerge"; 
    public static final String STEP8_TABLE_MERGE4 = "step8Merge4"; 
    public static final String STEP8_TABLE_NOINPUT = "step8Table1NoInput";
    
  //DataQualityStep9 table1
    public static final String STEP9_TABLE_TITLE = "step9TableTitle"; 
   
    public static final String STEP9_TABLE_NUMBEROFFEATURES = "step9NumberOfFeatures";
    /**
     * STEP9_TABLE_CAITERIA holds "step9Cariteria", and STEP9_TABLE_TRANSFORM holds
     * "step9TransformUnit". Lookups use these exact strings.
     */
    public static final String STEP9_TABLE_CAITERIA = "step9Cariteria";
    public static final String STEP9_TABLE_MEAN = "step9Mean";
    public static final String STEP9_TABLE_STDDEV = "step9StdDev";
    public static final String STEP9_TABLE_TRANSFORM = "step9TransformUnit";
    public static final String STEP9_TABLE_MAX = "step9Max";
    public static final String STEP9_TABLE_MIN = "step9Min";
    /**
     * Step9_TABLE_TransformRange and Step9_Table_Binned use mixed-case names. Their values follow
     * the "step9" plus word pattern of the constants above.
     */
    public static final String  Step9_TABLE_TransformRange = "step9TransformRange";
    public static final String Step9_Table_Binned = "step9Binned";
    //DataQualityStep9 table2
    public static final String STEP9_TABLE_TITLE2 = "step9TableTitle2";
    /**
     * These second-table keys drop "Table" in their values ("step9Construct"), apart from the
     * title and no-input keys.
     */
    public static final String STEP9_TABLE_CONSTRUCT  = "step9Construct";
    public static final String STEP9_TABLE_EXCLUDELOWASSOCIATIONCONT= "step9ExcludeLowAssociationCont"; 
    public static final String STEP9_TABLE_EXCLUDECONSTANTAFTERBINNING= "step9ExcludeConstantAfterBinning"; 
    public static final String STEP9_TABLE_NOINPUT = "step9Table1NoInput";

	// append cluster toolbar
	
	//Title for Appearance drop down in cluster toolbar
	public static final String CLUSTER_TOOLBAR_TITLE_APPEARANCE= "clusterToolbarTitleAppearance";
	// Detais for Appearance drop down in cluster toolbar
	public static final String DETAILS = "details";
	/**
	 * The four CELLS_ values are separate entries for the appearance choices. Each one appears in
	 * the drop-down only through whatever text the bundle gives it.
	 */
	public static final String CELLS_BASIC= "cellsBasic";
	public static final String CELLS_ABSOLUTE= "cellsAbsolute";
	public static final String CELLS_RELATIVE= "cellsRelative";
	public static final String CELLS_MINIMAL= "cellsMinimal";
	/**
	 * Sort keys for features and for clusters all start with "sort" in their values, so the bundle
	 * groups them when sorted by key.
	 */
	public static final String SORT_FEATURES_BY_OVERALL= "sortFeaturesByOverall";
	public static final String SORT_FEATURES_BY_WITHIN_CLUSTER= "sortFeaturesByWithinCluster";
	public static final String SORT_FEATURES_BY_NAME= "sortFeaturesByName";
	public static final String SORT_FEATURES_BY_DATAORDER= "sortFeaturesByDataOrder";
	public static final String SORT_CLUSTERS_BY_SIZE= "sortClustersBySize";
	public static final String SORT_CLUSTERS_BY_NAME= "sortClustersByName";
	public static final String SORT_CLUSTERS_BY_LABEL= "sortClustersByLabel";
	/**
	 * A tooltip key named directly, not built from TOOLTIP_SUFFIX, so its entry is
	 * "clusterOrientationTip" exactly.
	 */
	public static final String CLUSTER_ORIENTATION_TIP= "clusterOrientationTip";


	// Title for Display drop down in cluster toolbar
	public static final String DISPLAY= "display";
	// for renameFeatures
	public static final String DISPLAY_FEATURES= "displayFeatures";
	// for FeatureEvaluationMeasures
	public static final String DISPLAY_EVALUATIONFIELDS = "displayEvaluationFields";
	
	/**
	 * The DISPLAY_ values all start with "display", which keeps them apart from the plain DISPLAY
	 * key "display" above.
	 */
	public static final String DISPLAY_FIELDS= "displayFields";
	public static final String DISPLAY_DESCRIPTIONS= "displayDescriptions";
	public static final String DISPLAY_MEMBERSHIP= "displayMembership";
	public static final String DISPLAY_MAXNUMCATEGORIES= "displayMaxNumCategories";
	/**
	 * DISPLAY_OK and DISPLAY_CANCEL are dialog button keys with their own entries, separate from
	 * YES and NO.
	 */
	public static final String DISPLAY_OK = "displayOk"; 
	public static final String DISPLAY_CANCEL = "displayCancel";


  // Cluster Without Selection
    public static final String CLUSTER_WITHOUT_SELECTION = "clusterWithoutSelect";
 
  //the cornerLabel, title, subTitle string of ConfusionMatrixTable
    public static final String BAYES_CONFUSIONMATRIX_CORNERLABEL = "cornerLabelOfConfusionMatrixTable";
    /**
     * The confusion matrix keys put their role first and the table name last
     * ("titleOfConfusionMatrixTable"), the reverse of most keys here.
     */
    public static final String BAYES_CONFUSIONMATRIX_TITLE = "titleOfConfusionMatrixTable";
    public static final String BAYES_CONFUSIONMATRIX_SUBTITLE = "subTitleOfConfusionMatrixTable";
    
  //the footnote for single cluster case in model overview for 2step and k-means models
    public static final String Single_Cluster_Footnote = "singleClusterFootnote";
    
    //Non Parameter Test Palette
    public static final String NPAR_TESTPALETTE_KEY = "testPalette";
    /**
     * The NPAR_ palette name and label keys pair with NPAR_TESTPALETTE_KEY. That constant holds
     * the plain key "testPalette" and is not built with KEY_SUFFIX.
     */
    public static final String NPAR_TESTPALETTE_NAME = "testPaletteName";
    public static final String NPAR_TESTPALETTE_LABEL = "testPaletteLabel";
    /**
     * NPAR_FIELDPALETTE_KEY holds "fieldPalette". Its _KEY ending is part of the constant name
     * only, so getMnemonicKey(NPAR_FIELDPALETTE_KEY, locale) would read "fieldPalette_KEY".
     */
    public static final String NPAR_FIELDPALETTE_KEY = "fieldPalette";
    public static final String NPAR_FIELDPALETTE_NAME = "fieldPaletteName";
    public static final String NPAR_FIELDPALETTE_LABEL = "fieldPaletteLabel";
    public static final String NPAR_SHOWLABELPALETTE_NAME = "showLabelPaletteName";
    public static final String NPAR_FIELDFILTERPALETTE_NAME = "fieldFilterPaletteName";
    public static final String NPAR_FIELDPALETTE_SUFFIX = "fieldPaletteSuffix";
    //Non Parameter Test View Title String
    public static final String NPAR_ONESAMPLETEST_VIEWTITLE = "OneSampleTestView";
    /**
     * The view title values here start uppercase and end in "View", unlike most keys in this
     * class, and must match that case in the bundle.
     */
    public static final String NPAR_CONFIDENCEINTERVALSUMMARY_VIEWTITLE = "ConfidenceIntervalSummaryView";
    public static final String NPAR_HYPOTHESISSUMMARY_VIEWTITLE = "HypothesisSummaryView";
    public static final String NPAR_RELATEDSAMPLES_VIEWTITLE = "RelatedSamplesTestView";
    public static final String NPAR_INDEPENDENTSAMPLES_VIEWTITLE = "IndependentSamplesTestView";
    public static final String NPAR_PAIRWISECOMPARISONS_VIEWTITLE = "PairwiseComparisonsView";
    public static final String NPAR_HOMOGENEOUSSUBSETS_VIEWTITLE = "HomogeneousSubsetsView";
    public static final String NPAR_MANNWHITNEYUTEST_VIEWTITLE = "MannWhitneyUTestView";
    
    //Boxplot Test
    public static final String NPAR_BOXPLOT_MOSESTITLE = "MosesTestView";
    /**
     * Two boxplot title values contain underscores ("Jonckheere_TerpstraTestView",
     * "Kruskal_WallisTestView"). An underscore is an ordinary character in a key.
     */
    public static final String NPAR_BOXPLOT_JONCKHEERETERPSTRATITLE = "Jonckheere_TerpstraTestView";
    public static final String NPAR_BOXPLOT_KRUSKALWALLISTITLE = "Kruskal_WallisTestView";
    public static final String NPAR_BOXPLOT_MEDIANTITLE = "MedianTestView";
    public static final String NPAR_BOXPLOT_MEANRANK = "MeanRank";
    public static final String NPAR_BOXPLOT_GRANDMEDIAN = "GrandMedian";
    public static final String NPAR_BOXPLOT_CONTROLGROUP = "ControlGroup";
    public static final String NPAR_BOXPLOT_EXPERIMENTALGROUP = "ExperimentalGroup";
    public static final String NPAR_BOXPLOT_CASEID = "CaseID";
    //Binomial Test View
    public static final String NPAR_HYPOTHESIZED = "nparHypothesized";
    /**
     * The binomial view keys keep the npar prefix in their values, while the boxplot keys above do
     * not. Use the exact value when searching the bundle.
     */
    public static final String NPAR_OBSERVED = "nparObserved";
    public static final String NPAR_BINOMIALTEST_TITLE = "nparBinomialTestTitle";
    public static final String NPAR_FREQUENCY = "nparFrequency";
    public static final String NPAR_FREQUENCIES = "nparFrequencies";
    public static final String NPAR_COUNT = "nparCount";
  
    //Related Samples Signed Test View
    public static final String NPAR_RSSIGNEDANDTEST_GRAPHTITLE = "RsSignedTestGraphTitle";
    //Related Samples Wilcoxon Signed Test
    public static final String NPAR_RSWILCOXONSIGNEDANDTEST_GRAPHTITLE = "RsWilcoxonSignedTestGraphTitle";
    /**
     * The Wilcoxon legend key holds "RsWilcoxonSignedTestLengendLabel", and the bundle entry must
     * use that spelling.
     */
    public static final String NPAR_RSWILCOXONSIGNEDANDTEST_AXISXLABEL = "RsWilcoxonSignedTestAxisXLabel";
    public static final String NPAR_RSWILCOXONSIGNEDANDTEST_AXISYLABEL = "RsWilcoxonSignedTestAxisYLabel";
    public static final String NPAR_RSWILCOXONSIGNEDANDTEST_POSITIVEDIFFSLABLE = "RsWilcoxonSignedTestPositiveDiffsLabel";
    public static final String NPAR_RSWILCOXONSIGNEDANDTEST_NEGATIVEDIFFSLABLE = "RsWilcoxonSignedTestNegativeDiffsLabel";
    public static final String NPAR_RSWILCOXONSIGNEDANDTEST_LENGENDLABEL = "RsWilcoxonSignedTestLengendLabel";
    //Chi Square Test View
    public static final String NPAR_CHI_SQUARETEST_TITLE = "nparChi_SquareTestTitle";
    /**
     * RESIDUAL holds the capitalized word "Residual", a separate entry from any lowercase
     * "residual" key.
     */
    public static final String RESIDUAL = "Residual";
    //Independent Samples Mann-Whitney U Test View
    public static final String NPAR_MANNWHITNEYUTEST_NANDMEANOFRANK = "MannWhitneyUTestNAndMeanOfRank";
    /**
     * The Mann-Whitney keys share the prefix "MannWhitneyUTest" with
     * NPAR_MANNWHITNEYUTEST_VIEWTITLE above. The view title ends in "View" and these do not, so
     * they are distinct entries.
     */
    public static final String NPAR_MANNWHITNEYUTEST_FREQUENCY = "MannWhitneyUTestFrequency";
    public static final String NPAR_MANNWHITNEYUTEST_TITLE = "MannWhitneyUTestTitle";
    public static final String NPAR_MANNWHITNEYUTEST_SUBTITLE = "MannWhitneyUTestSubTitle";
    public static final String NPAR_MANNWHITNEYUTEST_MEANS = "MannWhitneyUTestMeans";
    public static final String NPAR_MANNWHITNEYUTEST_COUNTS = "MannWhitneyUTestCounts";
    
    //(One Sample) Kolmogorov_Smirnov View
    public static final String NPAR_KOLMOGOROVSMIRNOV_TITLE = "KolmogorovSmirnovTitle";
    /**
     * The Kolmogorov-Smirnov keys start with "KolmogorovSmirnov", while the independent-samples
     * title below starts with "OKolmogorovSmirnov". The leading O keeps them from colliding.
     */
    public static final String NPAR_KOLMOGOROVSMIRNOV_N = "KolmogorovSmirnovN";
    public static final String NPAR_KOLMOGOROVSMIRNOV_CUMULATIVE = "KolmogorovSmirnovCumulative";
    //(One Sample) Runs Test View
    public static final String NPAR_WALDWOLFOWITZRUNS_TITLE = "WaldWolfowitzRunsTitle";
    //(Related Samples )Friedman's Two Way ANOVa By Ranks View
    public static final String NPAR_FRIEDMANSTWOWAY_TITLE = "FriedmansTwoWayTitle";
    public static final String NPAR_FRIEDMANSTWOWAY_RANK = "FriedmansTwoWayRank"; 
    public static final String NPAR_FRIEDMANSTWOWAY_MEANOFRANK = "FriedmansTwoWayMeanOfRank";
    //(Related Samples) Kendall's Coeffecient Of Concordance View
    public static final String NPAR_KENDALLSCOEFFICIENT_TITLE = "KendallsCoefficientTitle";
    //Two Related Sample Test View
    public static final String NPAR_NOONESAMPLE = "NoOneSampleTests";
    /**
     * The three "No..." keys are separate entries for the one-sample, related and independent
     * cases.
     */
    public static final String NPAR_NORELATEDSAMPLES = "NoRelatedSamplesTest";
    public static final String NPAR_NOINDEPENDENTSAMPLE = "NoIndependentSamplesTest";
    //Related Samples Common
    public static final String NPAR_FACETCHART_DIAGONALCELL = "FacetChartDiagonalCell";
    /**
     * The legend label keys end in the digits 0 and 1 in their values, and each digit needs its
     * own bundle entry.
     */
    public static final String NPAR_FACETCHART_LEGENDTITLE = "FacetChartLegendTitle";
    public static final String NPAR_FACETCHART_legendLabel0 = "FacetChartlegendLabel0";
    public static final String NPAR_FACETCHART_legendLabel1 = "FacetChartlegendLabel1";
    //McNemar Graph Title for RMcNemarView
    public static final String NPAR_RMCNEMAR_GRAPHTITLE = "RMcNemarGraphTitle";
    //Marginal Homogeneity Graph Title for RMarginalHomogeneityView
    public static final String NPAR_RMARGINALHOMOGENEITY_GRAPHTITLE = "RMarginalHomogeneityGraphTitle";
    //Hypothesis Test Summary View
    public static final String NPAR_HYPOTHESISSUMMARY_TITLE = "HypothesisTestSummaryViewTitle";
    /**
     * The table column keys join "HypothesisTestSummaryTableTitle" and a column word with an
     * underscore, for example "HypothesisTestSummaryTableTitle_Sig".
     */
    public static final String NPAR_HYPOTHESISSUMMARY_TABLETITLE_NULLHYPOTHESIS = "HypothesisTestSummaryTableTitle_NullHypothesis";
    public static final String NPAR_HYPOTHESISSUMMARY_TABLETITLE_TEST = "HypothesisTestSummaryTableTitle_Test";
    public static final String NPAR_HYPOTHESISSUMMARY_TABLETITLE_SIG = "HypothesisTestSummaryTableTitle_Sig";
    public static final String NPAR_HYPOTHESISSUMMARY_TABLETITLE_DECISION = "HypothesisTestSummaryTableTitle_Decision";
    /**
     * The reject, retain and unable-to-compute keys are plain words with no prefix, so any other
     * view that looks up the same string shares their text.
     */
    public static final String NPAR_HYPOTHESISSUMMARY_REJECT = "RejectTheHypothesis";
    public static final String NPAR_HYPOTHESISSUMMARY_RETAIN = "RetainTheHypothesis";
    public static final String NPAR_HYPOTHESISSUMMARY_UNABLETOCOMPUTE = "TestUnableToCompute";
    public static final String NPAR_HYPOTHESISSUMMARY_SHOWASYMPTOTIC = "ShowAsymptotic";
    public static final String NPAR_HYPOTHESISSUMMARY_SHOWEXACT = "ShowExact";
    public static final String NPAR_HYPOTHESISSUMMARY_SHOWSIGLEVEL = "ShowSigLevel";
    /**
     * The FN_ constants map to values starting "HypothesisTestSummaryFootNote". Four of them
     * include "Fisher" in the value, so FN_LILLIFORS reads
     * "HypothesisTestSummaryFootNoteFisherLillifors" and FN_CANTCOMPUTE reads
     * "HypothesisTestSummaryFootNoteFisherCantCompute".
     */
    public static final String NPAR_HYPOTHESISSUMMARY_FN_USINGMAXWHENTIES = "HypothesisTestSummaryFootNoteUsingMaxWhenTies";
    public static final String NPAR_HYPOTHESISSUMMARY_FN_YATEASYMSIG = "HypothesisTestSummaryFootNoteYateAsymSig";
    public static final String NPAR_HYPOTHESISSUMMARY_FN_FISHEREXACTSIG = "HypothesisTestSummaryFootNoteFisherExactSig";
    public static final String NPAR_HYPOTHESISSUMMARY_FN_LILLIFORS = "HypothesisTestSummaryFootNoteFisherLillifors";
    public static final String NPAR_HYPOTHESISSUMMARY_FN_LOWERBOUND = "HypothesisTestSummaryFootNoteFisherLowerBound";
    public static final String NPAR_HYPOTHESISSUMMARY_FN_CANTCOMPUTE = "HypothesisTestSummaryFootNoteFisherCantCompute";
    //One sample Runs Test
    public static final String NPAR_RUNS_TITLE = "OneSampleRunsViewTitle";
    /**
     * NPAR_RUNS_OBSERVERUNNUNBER holds "OneSampleRunsViewObserveRunNumber". The value, not the
     * name, is what the bundle needs.
     */
    public static final String NPAR_RUNS_OBSERVERUNNUNBER = "OneSampleRunsViewObserveRunNumber";
    public static final String NPAR_RUNS_TOOFEWRUNS = "OneSampleRunsTooFewRuns";
    public static final String NPAR_RUNS_TOOMANYRUNS = "OneSampleRunsTooManyRuns";   
    
    //(Related Samples) Cochran's Q Test View Title
    public static final String NPAR_RSCOCHRANSQTEST_TITLE = "RSCochransQTestTitle";
    //Independent Samples Kolmogorov Smirnov Test View
    public static final String NPAR_OKOLMOGOROVSMIRNOV_TITLE = "OKolmogorovSmirnovTitle";
    //Independent Samples Wilcoxon signed Ranks title
    public static final String NPAR_OWILCOXONSIGNEDRANKS_TITLE = "OWilcoxonSignedRanksTitle";
    
    //Homogeneous Subsets Title
    public static final String NPAR_HOMOGENEOUSSUBSETS_TITLER = "nparHomogeneousSubsets_TitleR";
    public static final String NPAR_HOMOGENEOUSSUBSETS_TITLEI = "nparHomogeneousSubsets_TitleI";
    public static final String NPAR_HOMOGENEOUSSUBSETS_NOTAVAILABLE = "nparHomogeneousSubsets_NotAvailable";
    public static final String NPAR_HOMOGENEOUSSUBSETS_SUBSET = "nparHomogeneousSubsets_Subset";
    public static final String NPAR_HOMOGENEOUSSUBSETS_SAMPLE = "nparHomogeneousSubsets_Sample";
    public static final String NPAR_HOMOGENEOUSSUBSETS_FOOTNOTE_SIG = "nparHomogeneousSubsets_FootNote_sig";
    public static final String NPAR_HOMOGENEOUSSUBSETS_FOOTNOTE_SAMPLEMEANR = "nparHomogeneousSubsets_FootNote_sampleMeanR";
    public static final String NPAR_HOMOGENEOUSSUBSETS_FOOTNOTE_SAMPLEMEANI = "nparHomogeneousSubsets_FootNote_sampleMeanI";
    public static final String NPAR_HOMOGENEOUSSUBSETS_FOOTNOTE_SAMPLEMEDIANI = "nparHomogeneousSubsets_FootNote_sampleMedianI";
    public static final String NPAR_HOMOGENEOUSSUBSETS_FOOTNOTE_SAMPLERANK = "nparHomogeneousSubsets_FootNote_sampleRank";
    
    //Separate groups tests by field Types
    //Continuous Field Title
    public static final String NPAR_CONTINUOUSFIELD_TITLE = "nparContinuousFieldTitle";
    /**
     * NPAR_FIELDINFO_N sits under the continuous field title, but its value "nparFieldInfoN" does
     * not depend on field type.
     */
    public static final String NPAR_FIELDINFO_N = "nparFieldInfoN";
    //Categorical Field Title
    public static final String NPAR_CATEGORICALFIELD_TITLE = "nparCategoricalFieldTitle";
    //Separate categorical or continuous Field
    public static final String NPAR_NOCONTINUOUSFIELD = "nparNoContinuousField";
    /**
     * The two "No...Field" keys are separate entries, one for each field type.
     */
    public static final String NPAR_NOCATEGORICALFIELD = "nparNoCategoricalField";
    
    //Confidence Interval Summary View
    public static final String NPAR_CONFIDENCEINTERVAL_UNAVAILABLE = "confidenceIntervalSummaryViewUnavaIlable";
    /**
     * NPAR_CONFIDENCEINTERVAL_UNAVAILABLE holds "confidenceIntervalSummaryViewUnavaIlable", with a
     * capital I, and lookup is case-sensitive.
     */
    public static final String NPAR_CONFIDENCEINTERVAL_CAPTION = "confidenceIntervalSummaryViewCaption";
    public static final String NPAR_CONFIDENCEINTERVAL_TITLE = "confidenceIntervalSummaryViewTitle";
    /**
     * The confidence interval column keys start with "confidenceInterval" but drop "SummaryView",
     * so they sort apart from the caption and title keys in the bundle.
     */
    public static final String NPAR_CONFIDENCEINTERVAL_TABLETITLE_TYPE = "confidenceIntervalType";
    public static final String NPAR_CONFIDENCEINTERVAL_TABLETITLE_PARAMETER = "confidenceIntervalParam";
    public static final String NPAR_CONFIDENCEINTERVAL_TABLETITLE_ESTIMATE = "confidenceIntervalEstimate";
    public static final String NPAR_CONFIDENCEINTERVAL_TABLETITLE_ASYMPTOTIC = "confidenceIntervalAsymptotic";
    public static final String NPAR_CONFIDENCEINTERVAL_TABLETITLE_EXACT = "confidenceIntervalExact";
    public static final String NPAR_CONFIDENCEINTERVAL_TABLETITLE_LOWER = "confidenceIntervalLower";
    public static final String NPAR_CONFIDENCEINTERVAL_TABLETITLE_UPPER = "confidenceIntervalUpper";
    
    //nparIWaldWolfowitz Runs  
    public static final String NPAR_IWALDWOLFOWITZRUNS_FOOTNOTE = "IWaldWolfowitzRunsFootnote";
    public static final String NPAR_IMoses_FOOTNOTE = "IMosesFootnote";
    
    // neural network 
	public static final String NN_DATASET_PALETTE_NAME = "NNDataSetPaletteName";
	/**
	 * The NN_ values start with "NN" followed by an uppercase word, and must be capitalized the
	 * same way in the bundle.
	 */
	public static final String NN_TABLESTYLE_PALETTE_NAME = "NNTableStylePaletteName";
	public static final String NN_EFFECT_DIAGRAMSTYLE = "NNEffectDiagramStyle";
	public static final String NN_DIAGRAMSTYLE_PALETTE_NAME = "NNDiagramStylePaletteName";
	public static final String NN_COEFFICIENTS_DIAGRAMSTYLE = "NNCoefficientsDiagramStyle";
	public static final String NN_COEFFICIENTS_CATEGORIES = "NNCoefficientsDiagramCategories";
	public static final String NN_BOTH_SET = "NNBothSets";
	public static final String NN_MODEL_BUILDING_SET = "NNModelBuildingSet";
	public static final String NN_OVERFIT_PREVENTION_SET = "NNOverfitPreventionSet";
	public static final String NN_OBSERVED_CHART_TITLE = "NNObservedChartTitle";
	/**
	 * NN_OBSERVED_CHART_UNAVAILABLE holds "NNObservedChartUnavaliable", and the bundle entry must
	 * use that spelling.
	 */
	public static final String NN_OBSERVED_CHART_UNAVAILABLE = "NNObservedChartUnavaliable";
	public static final String NN_OBSERVED_CHART_PREDICTEDVALUE = "NNObservedChartPredictedValue";
	public static final String NN_OBSERVED_CHART_COUNT = "NNObservedChartCount";
	public static final String NN_BIAS = "NNBias";
	public static final String NN_INTERCEPT = "NNIntercept";
	public static final String NN_NEURON = "NNNeuron";
	public static final String NN_EDGE_WEIGHT = "NNEdgeWeight";
	/**
	 * The legend title and its positive and negative labels are three separate entries, so a
	 * locale file missing one of them fails only that lookup.
	 */
	public static final String NN_LEGEND_TITLE = "NNLegendTitle";
	public static final String NN_LEGEND_NEGATIVELABEL = "NNLegendNegativeLabel";
	public static final String NN_LEGEND_POSITIVELABEL = "NNLegendPositiveLabel";
	public static final String NN_CLASSIFICATIONLEGENDTITLE = "NNClassificationLegendTitle";
	public static final String NN_CLASSIFICATIONTITLE = "NNClassificationTitle";
	public static final String NN_CLASSIFICATIONSUBTITLE = "NNClassificationSubTitle";
	public static final String NN_CLASSIFICATION_CATEGORIES = "NNClassificationCategories";
	
//Ensemble
	public static final String EnsembleModelSummaryTitle = "EnsembleModelSummaryTitle";
	/**
	 * The Ensemble constants use mixed-case names, and most values equal their names. The table
	 * column keys are the exception: EnsembleBaseModelTableColumnModel holds
	 * "EnsembleTableColumnModel".
	 */
	public static final String EnsemblePerformanceTitle = "EnsemblePerformanceTitle";
	public static final String EnsemblePredictorFrequencyTitle = "EnsemblePredictorFrequencyTitle";
	public static final String EnsemblePredictorFrequencyHAxis = "EnsemblePredictorFrequencyHAxis";
	/**
	 * Two predictor frequency values are spelled "EnsemblePredicotrFrequency...", and the bundle
	 * keys must match.
	 */
	public static final String EnsemblePredicotrFrequencyLeastFrequent = "EnsemblePredicotrFrequencyLeastFrequent";
	public static final String EnsemblePredicotrFrequencyMostFrequent = "EnsemblePredicotrFrequencyMostFrequent";
	public static final String EnsemblePredictorFrequencyFootnote = "EnsemblePredictorFrequencyFootnote";
	
	public static final String EnsembleBaseModelAccuracyTitle = "EnsembleBaseModelAccuracyTitle";
	/**
	 * Each accuracy chart has separate hAxis and vAxis keys, and the Boosting variants duplicate
	 * them as independent entries.
	 */
	public static final String EnsembleBaseModelAccuracyhAxis = "EnsembleBaseModelAccuracyhAxis";
	public static final String EnsembleBaseModelAccuracyvAxis = "EnsembleBaseModelAccuracyvAxis";
	public static final String EnsembleBaseModelAccuracyBoostingTitle = "EnsembleBaseModelAccuracyBoostingTitle";
	public static final String EnsembleBaseModelAccuracyBoostinghAxis = "EnsembleBaseModelAccuracyBoostinghAxis";
	public static final String EnsembleBaseModelAccuracyBoostingvAxis = "EnsembleBaseModelAccuracyBoostingvAxis";
	
	public static final String EnsembleBaseModelDetailsTitle = "EnsembleBaseModelDetailsTitle";
	/**
	 * The algorithm keys hold short values such as "EnsembleCHAID", separate from the
	 * per-algorithm model size column keys below.
	 */
	public static final String EnsembleAlgorithmCHAID = "EnsembleCHAID";
	public static final String EnsembleAlgorithmMLP = "EnsembleMLP";
	public static final String EnsembleAlgorithmALM = "EnsembleALM";
	public static final String EnsembleBaseModelTableColumnModel = "EnsembleTableColumnModel";
	public static final String EnsembleBaseModelTableColumnAccuracy = "EnsembleTableColumnAccuracy";
	public static final String EnsembleBaseModelTableColumnMethod = "EnsembleTableColumnMethod";
	public static final String EnsembleBaseModelTableColumnPredictors = "EnsembleTableColumnPredictors";
	public static final String EnsembleBaseModelTableColumnModelSize = "EnsembleTableColumnModelSize";
	public static final String EnsembleBaseModelTableColumnCHAIDModelSize = "EnsembleTableColumnCHAIDModelSize";
	public static final String EnsembleBaseModelTableColumnMLPModelSize = "EnsembleTableColumnMLPModelSize";
	public static final String EnsembleBaseModelTableColumnALMModelSize = "EnsembleTableColumnALMModelSize";
	public static final String EnsembleBaseModelTableColumnRecords = "EnsembleTableColumnRecords";
	public static final String EnsembleNodes = "EnsembleNodes";
	public static final String EnsembleSynapses = "EnsembleSynapses";
	public static final String EnsembleCoefficients = "EnsembleCoefficients";
	
	public static final String EnsembleToolbarScoreLabel = "EnsembleToolbarScoreLabel";
	public static final String EnsembleToolbarEnsemble = "EnsembleToolbarEnsemble";
	public static final String EnsembleToolbarReference = "EnsembleToolbarReference";
	public static final String EnsembleToolbarRuleLabel = "EnsembleToolbarRuleLabel";
	public static final String EnsembleToolbarVoting = "EnsembleToolbarVoting";
	public static final String EnsembleToolbarHPW = "EnsembleToolbarHPW";
	public static final String EnsembleToolbarHMP = "EnsembleToolbarHMP";
	public static final String EnsembleToolbarMean = "EnsembleToolbarMean";
	public static final String EnsembleToolbarMedian = "EnsembleToolbarMedian";
	public static final String EnsembleToolbarShowAll = "EnsembleToolbarShowAll";
	
	/**
	 * Each accuracy key has a WithoutWrap partner. They are two entries whose texts can differ
	 * freely, and the caller picks one by constant.
	 */
	public static final String CATEGORICALACCURACYBYAVERAGE = "CategoricalAccuracyByAverage";
	public static final String CATEGORICALACCURACYBYAVERAGEWITHOUTWRAP = "CategoricalAccuracyByAverageWithoutWrap";
	public static final String CONTINUOUSACCURACYBYAVERAGE = "ContinuousAccuracyByAverage";
	public static final String CONTINUOUSACCURACYBYAVERAGEWITHOUTWRAP = "ContinuousAccuracyByAverageWithoutWrap";
	public static final String ACCURACYBYMEDIAN = "AccuracyByMedian";
	public static final String ACCURACYBYMEDIANWITHOUTWRAP = "AccuracyByMedianWithoutWrap";
	public static final String ACCURACYBYMAX = "AccuracyByMax";
	public static final String ACCURACYBYMAXWITHOUTWRAP = "AccuracyByMaxWithoutWrap";
	public static final String ACCURACYBYMAJORITYVOTE = "AccuracyByMajorityvote";
	public static final String ACCURACYBYMAJORITYVOTEWITHOUTWRAP = "AccuracyByMajorityvoteWithoutWrap";
	/**
	 * NAVIEMODELACCURACY holds "NavieModelAccuracy", and its WithoutWrap partner uses the same
	 * spelling.
	 */
	public static final String NAVIEMODELACCURACY = "NavieModelAccuracy";
	public static final String NAVIEMODELACCURACYWITHOUTWRAP = "NavieModelAccuracyWithoutWrap";
	public static final String REFERENCEMODELACCURACY = "ReferenceModelAccuracy";
	public static final String REFERENCEMODELACCURACYWITHOUTWRAP = "ReferenceModelAccuracyWithoutWrap";
	public static final String ENSEMBLEACCURACY = "EnsembleAccuracy";
	
	public static final String ENSEMBLEMODELSUMMARY = "EnsembleModelSummary";
	public static final String ENSEMBLESUBTITLE = "EnsembleSubtitle";
	public static final String ENSEMBLEQUALITYTITLE = "EnsembleQualityTitle";
	public static final String ENSEMBLEACCURACYTITLE = "EnsembleAccuracyTitle";
	public static final String ENSEMBLEDIVERSITYTITLE = "EnsembleDiversityTitle";
	public static final String ENSEMBLE = "Ensemble";
	public static final String ENSEMBLEFOOTNOTE = "EnsembleFootnote";
	public static final String ENSEMBLESCORINGUSINGVOTE = "EnsembleScoringUsingVote";
	public static final String ENSEMBLESCORINGUSINGMAX = "EnsembleScoringUsingMax";
	public static final String ENSEMBLESCORINGUSINGCATEGORICALAVERAGE = "EnsembleScoringUsingCategoricalAverage";
	/**
	 * ENSEMBLESCORINGUSINGCONTINUOUSAVETAGE holds "EnsembleScoringUsingContinuousAverage". The
	 * value, not the name, is what the bundle needs.
	 */
	public static final String ENSEMBLESCORINGUSINGCONTINUOUSAVETAGE = "EnsembleScoringUsingContinuousAverage";
	public static final String ENSEMBLESCORINGUSINGMEDIAN = "EnsembleScoringUsingMedian";
	public static final String ENSEMBLESCORINGUSINGREFERENCE = "EnsembleScoringUsingReference";
	public static final String ENSEMBLESCORINGUSINGENSEMBLE = "EnsembleScoringUsingEnsemble";
	public static final String ENSEMBLEALLMISSING = "EnsembleAllMissing";
	public static final String ENSEMBLECELLSYNAPSES = "EnsembleCellSynapses";
	public static final String ENSEMBLECELLNODES = "EnsembleCellNodes";
	public static final String ENSEMBLECELLCOEFFICIENTS = "EnsembleCellCoefficients";
	public static final String ENSEMBLECHECKMARKTOOLTIP = "EnsembleCheckmarkTooltip";
	
	/**
	 * The ALM residual histogram keys all start with "ALMResidualHistogram", and each legend item
	 * (Mean, Std, N) is its own entry.
	 */
	public static final String ALMRESIDUALHISTOGRAM = "ALMResidualHistogram";
	public static final String ALMRESIDUALHISTOGRAMTITLE = "ALMResidualHistogramTitle";
	public static final String ALMRESIDUALHISTOGRAMSUBTITLE = "ALMResidualHistogramSubTitle";
	public static final String ALMRESIDUALHISTOGRAMFOOTNOTE = "ALMResidualHistogramFootnote";
	public static final String ALMRESIDUALHISTOGRAMLEGENDMEAN = "ALMResidualHistogramLegendMean";
	public static final String ALMRESIDUALHISTOGRAMLEGENDSTD = "ALMResidualHistogramLegendStd";
	public static final String ALMRESIDUALHISTOGRAMLEGENDN = "ALMResidualHistogramLegendN";
	public static final String ALMRESIDUALHISTOGRAMXLABEL = "ALMResidualHistogramXLabel";
	public static final String ALMRESIDUALHISTOGRAMYLABEL = "ALMResidualHistogramYLabel";
	
	public static final String ALMEMMEANSTITLE = "ALMEmmeansTitle";
	public static final String ALMEMMEANSSUBTITLE = "ALMEmmeansSubtitle";
	public static final String ALMEMMEANS = "ALMEmmeans";
	/**
	 * A prefix text looked up like any other key. Nothing in this class joins it to other text.
	 */
	public static final String ALMEMMEANSTOOLTIPPREFIX = "ALMEmmeansTooltipPrefix";
	
	/**
	 * The PP plot keys mirror the histogram keys above, with separate title, subtitle, footnote
	 * and axis label entries.
	 */
	public static final String ALMRESIDUALPPPLOT = "ALMResidualPPPlot";
	public static final String ALMRESIDUALPPPLOTTITLE = "ALMResidualPPPlotTitle";
	public static final String ALMRESIDUALPPPLOTSUBTITLE = "ALMResidualPPPlotSubTitle";
	public static final String ALMRESIDUALPPPLOTFOOTNOTE = "ALMResidualPPPlotFootnote";
	public static final String ALMRESIDUALPPPLOTXLABEL = "ALMResidualPPPlotXLabel";
	public static final String ALMRESIDUALPPPLOTYLABEL = "ALMResidualPPPlotYLabel";
	/**
	 * ALMEMMEANSWARNING sits after the PP plot keys, but its value "ALMEmmeansWarning" belongs
	 * with the emmeans key family.
	 */
	public static final String ALMEMMEANSWARNING = "ALMEmmeansWarning";
    
	//Split Details View
	public static final String SPLIT_DETAILS_TITLE = "splitDetailsTitle";
	public static final String SPLIT_TRAINING = "splitTraining";
	public static final String SPLIT_TESTING = "splitTesting";
	public static final String SPLIT_MODELSIZE_NODES = "modelSizeNodes";
	public static final String SPLIT_MODELSIZE_COEFFICIENTS = "modelSizeCoefficients";
	public static final String SPLIT_MODELSIZE_SYNAPSES = "modelSizeSynapses";
	public static final String SPLIT_COMPONENT_MODELS = "componentModels";
	public static final String SPLIT_RECORDS = "splitRecords";
	/**
	 * SPLIT_TRAINING_RECORDS holds "splitTraningRecords", and SPLIT_WARNING_TITLE holds
	 * "splitWariningTitle". Both must be spelled that way in the bundle.
	 */
	public static final String SPLIT_TRAINING_RECORDS = "splitTraningRecords";
	public static final String SPLIT_WARNING = "splitWarningMessage";
	public static final String SPLIT_WARNING_TITLE = "splitWariningTitle";
	
	 //GLMM
    public static final String GLMM_DataStructureTitle = "GLMMViewDataStructure";
    /**
     * The GLMM_ values mostly start with "GLMMDataStructure". GLMM_DataStructureTitle is the
     * exception: it holds "GLMMViewDataStructure".
     */
    public static final String GLMM_DataStructureSubTitle = "GLMMDataStructureSubTitle";
    public static final String GLMM_DataStructureRowDataForFirstSubject = "GLMMDataStructureRowDataForFirstSubject";
    public static final String GLMM_DataStructureRowTotalNumberOfLevel = "GLMMDataStructureRowTotalNumberOfLevel";
    public static final String GLMM_DataStructureColumnSubjects = "GLMMDataStructureColumnSubjects";
    public static final String GLMM_DataStructureColumnRepeatedMeasures = "GLMMDataStructureColumnRepeatedMeasures";
    public static final String GLMM_DataStructureColumnTarget = "GLMMDataStructureColumnTarget";
    public static final String GLMM_DataStructureCaptionForDisplayTop10 = "GLMMDataStructureCaptionForDisplayTop10";
    public static final String GLMM_KPCovTabViewFootnote = "GLMMKPCovTabViewFootnote";
    public static final String GLMM_DataStructureCaptionForFixNumber = "GLMMDataStructureCaptionForFixNumber";
  //estimated means
    public static final String GLMM_ViewSignificantEMeans = "GLMMViewSignificantEMeans";
    public static final String GLMM_EstimatedMeansSignificantEffectsCaption = "GLMMEstimatedMeansSignificantEffectsCaption";
  //KPCovt
    public static final String GLMMK_PCovTabViewEffectName0 = "GLMMKPCovTabViewEffectName0";
    /**
     * The two effect name keys differ only by the trailing digit 0 or 1, so each needs its own
     * translation.
     */
    public static final String GLMMK_PCovTabViewEffectName1 = "GLMMKPCovTabViewEffectName1";

	// Add Paging Common
	public static final String TABLE_PAGING_NAME = "tablePagingName";
	/**
	 * The paging keys all start with "tablePaging", and each navigation action has its own entry.
	 */
	public static final String TABLE_PAGING_FIRST = "tablePagingFirst";
	public static final String TABLE_PAGING_PREVIOUS = "tablePagingPrevious";
	public static final String TABLE_PAGING_NEXT = "tablePagingNext";
	public static final String TABLE_PAGING_LAST = "tablePagingLast";
	public static final String TABLE_PAGING_FOOTNOTES = "tablePagingFootNotes";

	//Append Open Model
	public static final String OPENMODEL_BUTTONNAME = "OpenModelButtonName";
	/**
	 * OPENMODEL_BUTTONTOOLTIPS holds "OpenModelButtonTooltps", and COPYBUTTONTOOLTIPS starts
	 * lowercase ("copyButtonTooltips"). Case and spelling must match in the bundle.
	 */
	public static final String OPENMODEL_TOOLTIPS = "OpenModelTooltips";
	public static final String OPENMODEL_BUTTONTOOLTIPS = "OpenModelButtonTooltps";
	public static final String COPYBUTTONTOOLTIPS = "copyButtonTooltips";
	public static final String VIEWINDEPENDENTTOOLBARTITLE = "viewIndependentToolbarTitle";

	// infortree
	public static final String INFORTREE_COPY = "InforTreeCopy";
	/**
	 * The INFORTREE_ values start with "InforTree" and must keep that capitalization.
	 */
	public static final String INFORTREE_COLLAPSE = "InforTreeCollapse";
	public static final String INFORTREE_EXPAND = "InforTreeExpand";
	
	public static final String INFORTREE_ANALYSIS = "InforTreeAnalysis";
	public static final String INFORTREE_FIELDS = "InforTreeFields";
	public static final String INFORTREE_BUILDSETTING = "InforTreeBuildSetting";
	public static final String INFORTREE_TRAININGSUMMARY = "InforTreeTrainingSummary";
	
	public static final String INFORTREE_TARGET = "InforTreeTarget";
	
	public static final String INFORTREE_INPUTS = "InforTreeInputs";
	/**
	 * INFORTREE_INPUTSFIRST100 is a separate entry from INFORTREE_INPUTS. The 100 appears in the
	 * key itself, and nothing in this class limits any count.
	 */
	public static final String INFORTREE_INPUTSFIRST100 = "InforTreeInputsFirst100";
	public static final String INFORTREE_SPLITS = "InforTreeSplits";
	public static final String INFORTREE_USEPARTITIONEDDATA = "InforTreeUsePartitionedData";
	public static final String INFORTREE_ALGORITHM = "InforTreeAlgorithm";
	public static final String INFORTREE_MODELTYPE = "InforTreeModelType";
	public static final String INFORTREE_MODELTYPECLASSIFICATION = "InforTreeModelTypeClassification";
	
	public static final String INFORTREE_USER = "InforTreeUser";
	public static final String INFORTREE_APPLICATION = "InforTreeApplication";
	public static final String INFORTREE_PMML = "InforTreePMML";
	public static final String INFORTREE_STATXML = "InforTreeStatXML";
	public static final String INFORTREE_DATEBUILT = "InforTreeDateBuilt";
	public static final String INFORTREE_OBJECTIVES = "InforTreeObjectives";
	public static final String INFORTREE_BASICS = "InforTreeBasics";
	public static final String INFORTREE_STOPPINGRULES = "InforTreeStoppingRules";
	public static final String INFORTREE_ADVANCED = "InforTreeAdvanced";
	public static final String INFORTREE_MODELSELECTION = "InforTreeModelSelection";
	public static final String INFORTREE_METHOD = "InforTreeMethod";
	
	public static final String INFORTREE_RECORDSUSEDINTRAINING = "InforTreeRecordsUsedInTraining";
	public static final String INFORTREE_PREDICTORSUSEDINMODEL = "InforTreePredictorsUsedInModel";
	
	/**
	 * Most INFORVIEW_ values start with "InforView", but the two GLMM entries hold "GlmmModel" and
	 * "GlmmInfo". Search by value when locating them in the bundle.
	 */
	public static final String INFORVIEW_NN_DESCR = "InforViewNNDescr";
	public static final String INFORVIEW_ALM_DESCR = "InforViewALMDescr";
	public static final String INFORVIEW_NN_NAME = "InforViewNNName";
	public static final String INFORVIEW_ALM_NAME = "InforViewALMName";
	public static final String INFORVIEW_TREE_NAME = "InforViewTreeName";
	public static final String INFORVIEW_TREE_DESCR = "InforViewTreeDescr";
	public static final String INFORVIEW_GLMM_NAME = "GlmmModel";
	public static final String INFORVIEW_GLMM_DESCR = "GlmmInfo";
	
	// TreeModelViewer
	public static final String DATA_STRUCTURE = "DataStructure";
	/**
	 * FIELDS_AND_EFFECTS holds "FieldsandEffects", with a lowercase a, and lookup is
	 * case-sensitive.
	 */
	public static final String FIELDS_AND_EFFECTS = "FieldsandEffects";
	public static final String SORT_TARGET_CATEGORY = "SortTargetCategory";
	
	static{
    	// A local is used because uiBundle is a blank static final and must be assigned exactly
    	// once. Assigning it in both the try and the catch would not compile, so the single
    	// assignment after the try works on either path.
    	ResourceBundle temp = null;
        try
        {
        	// uiBundle stays null when the bundle cannot be loaded
        	temp = ResourceBundle.getBundle(LOCAL_UI_BUNDLE);
        }
        catch (Throwable exception)
        {
        	// Catching Throwable keeps a missing bundle, or any error while loading it, from
        	// failing class initialization. The constants and the locale-taking methods stay
        	// usable, while uiBundle is null.
        	Log.warning(new Object[] {"The resrouce bundle "+LOCAL_UI_BUNDLE+" was not available."});
        }
        uiBundle = temp;
    }
	
	/**
	 * Static method for retrieving an internationalized UI string from the
	 * default model viewer UI bundle.
	 * 
	 * @param stringID
	 *            The name of the UI string.
	 * @return The string value.
	 */
	public static String getString(String stringID){
		// Reads only the default-locale bundle loaded at class initialization. A key absent from
		// that bundle and its parents makes ResourceBundle.getString throw
		// MissingResourceException. If the static load failed, uiBundle is null and the call
		// throws NullPointerException, so callers either need the bundle on the class path or must
		// handle those exceptions.
		return uiBundle.getString(stringID);
	}
	
	
	  /**
	   * Loads the bundle for the given locale on every call; ResourceBundle caches loaded bundles,
	   * so repeat calls are cheap. It never consults uiBundle, so a null locale makes
	   * ResourceBundle.getBundle throw NullPointerException rather than using the default bundle
	   * as the two-argument overload does.
	   */
	  public static String getLocalizedMessage(String key, Object[] args, Locale locale)
	  {
		String rawString = ResourceBundle.getBundle(LOCAL_UI_BUNDLE, locale).getString(key);
		// MessageFormat treats a single apostrophe as the start of quoted text. Without this
		// doubling, in "Can't open {0}" everything after the apostrophe would be quoted and {0}
		// would not be replaced. After doubling, the pattern is "Can''t open {0}", and with args
		// {"a.xml"} the result is "Can't open a.xml". As a consequence, bundle texts cannot use
		// quotes to escape braces.
		rawString = rawString.replace("'", "''");
		// The pattern is parsed with the JVM default format locale, not the locale argument.
		// Numbers and dates among the arguments are therefore formatted by default-locale rules
		// even when the text comes from another locale's bundle.
		MessageFormat mf = new MessageFormat(rawString);
	    // Placeholders with no matching argument, or all placeholders when args is null, are
	    // written out literally: passing one argument to "{0} of {1}" gives "x of {1}". Extra
	    // arguments are ignored.
	    return mf.format(args);
	  }
	
	  /**
	   * Returns the stored text without MessageFormat processing, so apostrophes and {n} sequences
	   * come back exactly as written in the bundle. A null locale reads uiBundle through
	   * getLocalizedBundle.
	   */
	  public static String getLocalizedMessage(String key, Locale locale)
	  {
	    return getLocalizedBundle(locale).getString(key);
	  }

	  
	
	 
	  /**
	   * Looks up the companion entry bundleKey + KEY_SUFFIX and returns the code of its first
	   * character. With key "file" and an entry file_KEY=F, it reads "file_KEY" and returns 70. An
	   * empty entry gives 0. A missing entry throws MissingResourceException, and a null locale
	   * with no loaded uiBundle throws NullPointerException.
	   */
	  public static int getMnemonicKey(String bundleKey, Locale locale)
	  {
	    char rv = '\000';
	    String mnemonicKey = bundleKey + KEY_SUFFIX;
	    // getObject also searches parent bundles, then the cast requires the entry to be a String.
	    // Properties bundles always hold Strings; a class-based bundle holding another type would
	    // make the cast throw ClassCastException.
	    Object mnemonicObj = getLocalizedBundle(locale).getObject(mnemonicKey);
	    String mnemonicString = (String)mnemonicObj;

	    // rv starts as code 0, so an entry defined as an empty string returns 0 instead of failing
	    // on charAt.
	    if (mnemonicString.length() > 0) {
	      // Only the first character counts, so a value "Fx" yields 'F'. The char widens to its
	      // code for the int result, and no case conversion happens: 'F' gives 70 and 'f' gives
	      // 102.
	      rv = mnemonicString.charAt(0);
	    }
	    return rv;
	  }
	  
	  /**
	   * Shared by the two-argument getLocalizedMessage and getMnemonicKey. A null locale returns
	   * uiBundle, which is itself null if the static load failed, so the caller's next call on it
	   * throws NullPointerException. Otherwise getBundle resolves the locale chain, down to the
	   * base file, and throws MissingResourceException only if no bundle is found.
	   */
	  private static ResourceBundle getLocalizedBundle(Locale locale)
	  {
		  if (null == locale) {
		      return uiBundle;
	      }
		    return ResourceBundle.getBundle(LOCAL_UI_BUNDLE, locale);
	  }
	  /**
	   * Wires a label to a component for keyboard access. It fetches the mnemonic for key through
	   * getMnemonicKey, adds the character to the label text when the text lacks it, and sets it
	   * as the displayed mnemonic. The label must already have its text, because that text is read
	   * and rewritten here.
	   */
	  public static void makeComponentAccessible(JComponent comp, JLabel label, String key, Locale locale)
	  {
	    // When either argument is null nothing happens, not even the bundle lookup, so a missing
	    // _KEY entry raises no exception in that case.
	    if ((comp != null) && (label != null)) {
	      // setLabelFor makes activating the label's mnemonic move focus to comp, which is why the
	      // label is linked before its mnemonic is set.
	      label.setLabelFor(comp);
	      int mnemonic = getMnemonicKey(key, locale);

	      // The text must be non-null: getLabelWithMnemonic calls toLowerCase on it directly.
	      String compText = label.getText();
	      compText = getLabelWithMnemonic(compText, mnemonic);
	      label.setText(compText);

	      // JLabel finds the underline position case-insensitively in the current text. Because
	      // the text was just rewritten to contain the character, "Save" with mnemonic 'X' becomes
	      // "Save(X)" and the X inside the brackets is underlined.
	      label.setDisplayedMnemonic(mnemonic);
	    }

	  }

	  /**
	   * Returns the text unchanged when it already contains the mnemonic character, ignoring case.
	   * Otherwise it inserts the character in brackets just before the first colon, or appends it
	   * at the end when there is no colon. The int argument is narrowed to a char, so only codes
	   * that fit in a char are meaningful.
	   */
	  public static String getLabelWithMnemonic(String text, int mnemonic) {
		  String result = text;
		    
	
		    // Both sides are lowercased with the default locale, so mnemonic 'O' or 'o' is found
		    // in "Open" and the text is returned as is.
		    if (text.toLowerCase().indexOf(String.valueOf((char) mnemonic).toLowerCase()) == -1) {
		      char c = (char)mnemonic;
		      // Only the first ASCII colon is used. If one exists, a fullwidth colon elsewhere in
		      // the text is ignored even when it comes first.
		      int colon = text.indexOf(":");
		      
		      if (colon == -1) {
		        // Falls back to the fullwidth colon U+FF1A, which is used in CJK label text, so
		        // the bracketed mnemonic still lands before the colon in those locales.
		        colon = text.indexOf("\uff1a");
		      }
		      StringBuilder buf = new StringBuilder();
		      if (colon != -1) {
		        // Keeps the colon and everything after it, so "Size: large" with mnemonic 'Q'
		        // becomes "Size(Q): large".
		        buf.append(text.substring(0, colon)).append("(").append(c).append(")").append(text.substring(colon));
		      }
		      else
		      {
		        // With no colon of either kind the bracket goes at the end: "Save" with 'X'
		        // becomes "Save(X)".
		        buf.append(text).append("(").append(c).append(")");
		      }
		      result = buf.toString();
		    }
		    // Returns the original reference when nothing was inserted, and a new string
		    // otherwise.
		    return result;
    
	  }

	  
}
