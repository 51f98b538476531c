/*
 * Holds the string literals used to read and write PMML documents: element tag names, attribute
 * names, enumerated attribute values, extension names, transformation function names and
 * formatting-extension keys. Every member is a public static final String, so the interface has no
 * behaviour or mutable state, and callers compare these literals against XML names and values.
 * Because the fields are compile-time constants, the compiler copies their values into each class
 * that uses them, so changing a literal here needs those classes rebuilt. Several constants share
 * one literal, such as "name", "optype" and "targetField", so a value read from a document cannot
 * show which constant it was matched through.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Initializes strings for transformation PMML tags
 */

@Copyright
public interface PMMLTags 
{
	/** The PMML element */
	public static final String XML_ELE_PMML = "PMML";
	
	/** PMML Header */
	public static final String XML_ELE_HEADER = "Header";
	
	/**
	 * Header attributes use lower camel case while element tags start with a capital letter; XML
	 * names are case-sensitive, so the exact casing of each literal here must match the document.
	 */
	public static final String XML_ATT_HEADER_COPYRIGHT = "copyright";
	
	/**
	 * The literal "description" is also held by XML_ATT_DESCRIPTION and XML_ATT_PARAM_DESCRIPTION,
	 * so comparing against any of the three gives the same result.
	 */
	public static final String XML_ATT_HEADER_DESCRIPTION = "description";
	
	/** DataDictionary for the PMML model */
	public static final String XML_ELE_DATADICTIONARY = "DataDictionary";
	
	/** Transformation dictionary */
	public static final String XML_ELE_TRANSFORMATION = "TransformationDictionary";
	
	/**
	 * In PMML an Extension element carries its payload in name, value and extender attributes. The
	 * constants for those attributes are defined further down in this interface.
	 */
	public static final String XML_ELE_EXTENSION = "Extension";
	
	/** Input fields for the model */
	public static final String XML_ELE_DATAFIELD = "DataField";
	
	/**
	 * Value children of a DataField list the field's categories, and their attributes are the
	 * XML_ATT_VALUE_* constants.
	 */
	public static final String XML_ELE_VALUE = "Value";
	
	/**
	 * Interval elements bound a continuous field's valid range using the closure, leftMargin and
	 * rightMargin attributes defined below.
	 */
	public static final String XML_ELE_INTERVAL = "Interval";
	
	/**
	 * This literal contains a space, which an XML element name cannot hold. It can only be matched
	 * as text or as an attribute value, not used as a tag name.
	 */
	public static final String XML_ELE_CLUSTERING_ML = "SPSS Clustering";
	
	/** Mining schema for mapping input fields */
	public static final String XML_ELE_MININGSCHEMA = "MiningSchema";
	
	/**
	 * In PMML, MiningField elements sit inside MiningSchema, one per field the model uses. Their
	 * attribute names are the XML_ATT_MININGFIELD_* constants.
	 */
	public static final String XML_ELE_MININGFIELD = "MiningField";
	
	/**
	 * ModelStats is the container for the per-field UnivariateStats elements declared next.
	 */
	public static final String XML_ELE_MODELSTATS = "ModelStats";
	
	/**
	 * Each UnivariateStats names its field through the "field" attribute
	 * (XML_ATT_MSTAT_UNIVARSTAT_FIELDNAME) and can hold the DiscrStats, ContStats, NumericInfo and
	 * Counts children defined later.
	 */
	public static final String XML_ELE_UNIVARIATESTATS = "UnivariateStats";
	
	/** Model information - algorithm and model name */
	public static final String XML_ELE_CLUSTERMODEL = "ClusteringModel";
	
	/** Constants for Clustering model Attributes */
	public static final String XML_ATT_MODELALGO = "algorithmName";
	
	/**
	 * "modelName" is also held by XML_ATT_RM_MODEL_NAME, so one comparison matches the attribute
	 * on clustering and on regression models alike.
	 */
	public static final String XML_ATT_MODELNAME = "modelName";
	
	/**
	 * The same "functionName" literal is also stored as XML_ATT_FUNCTIONNAME and
	 * XML_ATT_RM_FUNC_NAME.
	 */
	public static final String XML_ATT_MODELFUNCNAME = "functionName";
	
	/**
	 * Unlike most attributes here, this one is listed with the clustering model attributes but
	 * shares no literal with any other constant.
	 */
	public static final String XML_ATT_MODELCLASS = "modelClass";
	
	/**
	 * Candidate values for the algorithmName attribute. String.equals compares case-sensitively,
	 * so "KMeans" does not match "kmeans".
	 */
	public static final String XML_VAL_MODELALGO = "KMeans";
	
	/**
	 * Another algorithmName value, listed alongside the KMeans one.
	 */
	public static final String XML_VAL_MODELALGOTWOSTEP = "TwoStep";
	
	/**
	 * Another algorithmName value, grouped with the clustering algorithm names.
	 */
	public static final String XML_VAL_MODELALGOAD = "AnomalyDetection";
	
	/**
	 * Grid dimensions for this algorithm are carried by the x-kohonenXDimension and
	 * x-kohonenYDimension attributes declared further down.
	 */
	public static final String XML_VAL_MODELALGOKOHONEN = "Kohonen";
	
	/** Output from model */
	public static final String XML_ELE_OUTPUT = "Output";
	
	/** Output fields */
	public static final String XML_ELE_OUTPUTFIELD = "OutputField";
	
	/**
	 * Timestamp, ConfusionMatrix and ClassLabels are element names grouped with the Output
	 * declarations.
	 */
	public static final String XML_ELE_TIMESTAMP = "Timestamp";
	
	/**
	 * ConfusionMatrix is an element tag, not an attribute.
	 */
	public static final String XML_ELE_CONFUSIONMATRIX = "ConfusionMatrix";
	
	/**
	 * ClassLabels is an element tag grouped with ConfusionMatrix.
	 */
	public static final String XML_ELE_CLASSLABELS = "ClassLabels";
	
	/**
	 * Attributes of an OutputField element. "name", "displayName", "optype" and "dataType" reuse
	 * the same literals as the DataField attributes, so shared parsing code can serve both
	 * elements.
	 */
	public static final String XML_ATT_OUTPUTFIELD_NAME = "name";
	
	/**
	 * Same literal as XML_ATT_DATAFIELD_DISPLAYNAME.
	 */
	public static final String XML_ATT_OUTPUTFIELD_DISPLAYNAME = "displayName";
	
	/**
	 * Same literal as XML_ATT_DATAFIELD_OPTYPE and XML_ATT_MININGFIELD_OPTYPE. The accepted values
	 * are the XML_VAL_OT_* constants.
	 */
	public static final String XML_ATT_OUTPUTFIELD_OPTYPE = "optype";
	
	/**
	 * Same literal as XML_ATT_DATATYPE.
	 */
	public static final String XML_ATT_OUTPUTFIELD_DATATYPE = "dataType";
	
	/**
	 * Same literal as XML_ATT_MODELQUALITY_TARGETFIELD.
	 */
	public static final String XML_ATT_OUTPUTFIELD_TARGETFIELD = "targetField";
	
	/**
	 * In PMML the feature attribute says which kind of result an output field reports, for example
	 * a predicted value or a probability.
	 */
	public static final String XML_ATT_OUTPUTFIELD_FEATURE = "feature";
	
	/**
	 * "value" is one of the most reused literals in this interface: it is shared with the Value,
	 * MiningField, Extension, PPCell, PCovCell and predicate attribute constants.
	 */
	public static final String XML_ATT_OUTPUTFIELD_VALUE = "value";
	
	/** Model Quality */
	public static final String XML_ELE_MODELQUALITY = "ModelQuality";
	
	/**
	 * Attributes of ModelQuality that identify the data set the quality figures were computed on
	 * and what it was used for.
	 */
	public static final String XML_ATT_MODELQUALITY_DATANAME = "dataName";
	
	/**
	 * Same literal as XML_ATT_MININGFIELD_DATAUSAGE, the older usage attribute of MiningField.
	 */
	public static final String XML_ATT_MODELQUALITY_DATAUSAGE = "dataUsage";
	
	/**
	 * Same literal as XML_ATT_OUTPUTFIELD_TARGETFIELD.
	 */
	public static final String XML_ATT_MODELQUALITY_TARGETFIELD = "targetField";

	/** Constants for NNMODEL information */
	
	/** The main elemnt */
	public static final String XML_ELE_NNMODEL = "NeuralNetwork";
	
	/**
	 * A functionName value, read from the attribute named by XML_ATT_MODELFUNCNAME or
	 * XML_ATT_FUNCTIONNAME.
	 */
	public static final String XML_VAL_FUNCCLUSTERING = "clustering";
	
	/**
	 * The NeuralNetwork activationFunction attribute. Its values follow, and in PMML a NeuralLayer
	 * may override it.
	 */
	public static final String XML_ATT_ACTIVATION = "activationFunction";
	
	/**
	 * The constant's name says sigmoid but its literal is "logistic", and only the literal is what
	 * appears in documents.
	 */
	public static final String XML_VAL_ACTIVSIGMOID = "logistic";
	
	/**
	 * Another activationFunction value.
	 */
	public static final String XML_VAL_ACTIVTANH = "tanh";
	
	/**
	 * Another activationFunction value.
	 */
	public static final String XML_VAL_ACTIVIDENTITY = "identity";
	
	/**
	 * Same literal as XML_VAL_SOFTMAX, which belongs with the normalizationMethod attribute
	 * instead.
	 */
	public static final String XML_VAL_ACTIVSOFTMAX = "softmax";
	
	/**
	 * XML_VAL_ACTIVRADILBASIS holds this same "radialBasis" literal, so either constant matches
	 * it.
	 */
	public static final String XML_VAL_ACTIVRADIALBASIS = "radialBasis";
	
	/**
	 * numberOfLayers is an attribute on the NeuralNetwork element.
	 */
	public static final String XML_ATT_NUMLAYERS = "numberOfLayers";
	
	/**
	 * Identical literal to XML_VAL_ACTIVRADIALBASIS, so checking either one gives the same
	 * outcome.
	 */
	public static final String XML_VAL_ACTIVRADILBASIS = "radialBasis";
	
	/**
	 * An activation value listed after the radial-basis constants.
	 */
	public static final String XML_VAL_ACTIVIEXP = "exponential";
	
	/**
	 * An attribute listed with the radial-basis activation constants. The two values after it,
	 * "orbf" and "nrbf", are grouped with it.
	 */
	public static final String XML_ATT_RBFACTIVATION = "rbfActivationFunction";
	
	/**
	 * One of the two values grouped with rbfActivationFunction.
	 */
	public static final String XML_VAL_ACTIVORBF = "orbf";
	
	/**
	 * The other value grouped with rbfActivationFunction.
	 */
	public static final String XML_VAL_ACTIVNRBF = "nrbf";	
	
	/**
	 * Same literal as XML_ELE_NORMCONTINUOUS.
	 */
	public static final String XML_ELE_NORMCONT = "NormContinuous";
	
	/**
	 * NeuralInputs wraps the NeuralInput elements. Each NeuralInput has an id that Con elements
	 * point to through their from attribute.
	 */
	public static final String XML_ELE_NEURALINPUTS = "NeuralInputs";
	
	/**
	 * One input node. In PMML its DerivedField child (XML_ELE_DERIVEDFIELD) maps a mining field
	 * onto the node's value.
	 */
	public static final String XML_ELE_NEURALINPUT = "NeuralInput";
	
	/**
	 * Neuron ids and input ids share the "id" literal. In PMML they form one id space, so a Con
	 * from attribute can point to either kind.
	 */
	public static final String XML_ATT_NEURALINPUTID = "id";
	
	/**
	 * Neuron elements sit inside a NeuralLayer and hold one Con per incoming connection.
	 */
	public static final String XML_ELE_NEURON = "Neuron";
	
	/**
	 * The same "id" literal is used for NeuralInput, SimpleRule and XML_VAL_NAME_ID.
	 */
	public static final String XML_ATT_NEURONID = "id";
	
	/**
	 * Same literal as XML_VAL_NAME_WIDTH and FORMAT_EXTENSION_WIDTH.
	 */
	public static final String XML_ATT_WIDTH = "width";
	
	/**
	 * Bias is added to the weighted sum of the neuron's Con inputs.
	 */
	public static final String XML_ATT_NEURONBIAS = "bias";
	
	/**
	 * A Con gives one weighted connection. Its from attribute names a neuron or input id, and its
	 * weight attribute holds the multiplier.
	 */
	public static final String XML_ELE_CON = "Con";
	
	/**
	 * Holds the id of the source node, matched against the XML_ATT_NEURONID or
	 * XML_ATT_NEURALINPUTID values.
	 */
	public static final String XML_ATT_CONFROM = "from";
	
	/**
	 * Same literal as XML_ATT_SIMPLERULE_WEIGHT.
	 */
	public static final String XML_ATT_CONWEIGHT = "weight";
	
	/**
	 * NeuralOutputs wraps the NeuralOutput elements. Each one ties a neuron to an output field.
	 */
	public static final String XML_ELE_NEURALOUTPUTS = "NeuralOutputs";
	
	/**
	 * Points to a neuron through the outputNeuron attribute.
	 */
	public static final String XML_ELE_NEURALOUTPUT = "NeuralOutput";
	
	/**
	 * Holds a neuron id, so its value has to match some XML_ATT_NEURONID value in the same
	 * network.
	 */
	public static final String XML_ATT_OUTPUTNEURON = "outputNeuron";
	
	/** Constants for KMEANS MODEL and other Clustering model information */
	public static final String XML_ELE_CLUSTER = "Cluster";
	
	/**
	 * Partition is grouped with the cluster constants and holds PartitionFieldStats children.
	 */
	public static final String XML_ELE_PARTITION = "Partition";
	
	/**
	 * Same literal is not reused elsewhere; "size" is an attribute, not an element.
	 */
	public static final String XML_ATT_SIZE = "size";
	
	/**
	 * Covariances is an element name grouped with the cluster constants.
	 */
	public static final String XML_ELE_COVARIANCES = "Covariances";
	
	/**
	 * Array elements carry numbers or strings as whitespace-separated text. The n and type
	 * attributes (XML_ATT_ARRAY_N, XML_ATT_ARRAY_TYPE) give the item count and item type.
	 */
	public static final String XML_ELE_ARRAY = "Array";
	
	/**
	 * Same literal as XML_ELE_PARTITION_FIELD_STATS.
	 */
	public static final String XML_ELE_PARTITIONFIELDSTATS = "PartitionFieldStats";
	
	/**
	 * Matrix shape and layout come from the kind, nbRows and nbCols attributes defined later.
	 */
	public static final String XML_ELE_MATRIX = "Matrix";
	
	/** Constants for NAIVE BAYES MODEL information */
	public static final String XML_ELE_NBMODEL = "NaiveBayesModel";
	
	/**
	 * Same literal as XML_ATT_MODELFUNCNAME.
	 */
	public static final String XML_ATT_FUNCTIONNAME = "functionName";
	
	/**
	 * Same literal as XML_VAL_RM_FUNC_NAME_C.
	 */
	public static final String XML_VAL_CLASSIFICATION = "classification";
	
	/**
	 * PMML NaiveBayesModel uses threshold as the probability substituted when a count is zero.
	 */
	public static final String XML_ATT_THRESHOLD = "threshold";
	
	/** Association rule model **/
	public static final String XML_ELE_ASSOCRULEMODEL = "AssociationModel";
	
	/**
	 * Each AssociationRule refers to item sets through its antecedent and consequent attributes,
	 * with support and confidence as its measures.
	 */
	public static final String XML_ELE_RULE = "AssociationRule";
	
	/**
	 * The "x-" prefix marks a non-standard extension attribute under the PMML convention, so
	 * standard-only consumers ignore it.
	 */
	public static final String XML_ATT_RULEID = "x-id";
	
	/**
	 * Another "x-" extension attribute on an AssociationRule.
	 */
	public static final String XML_ATT_RULELIFT = "x-lift";

	/**
	 * Standard AssociationRule attributes. Unlike the two before them, they have no "x-" prefix.
	 */
	public static final String XML_ATT_RULESUPP = "support";
	
	/**
	 * Same literal as XML_ATT_SIMPLERULE_CONF.
	 */
	public static final String XML_ATT_RULECONF = "confidence";
	
	/**
	 * The antecedent attribute refers to an item set by id.
	 */
	public static final String XML_ATT_RULEANTE = "antecedent";

	/**
	 * The consequent attribute also refers to an item set by id.
	 */
	public static final String XML_ATT_RULECONS = "consequent";
	
	/** Constants for converting from continuous to categorical */
	public static final String XML_ELE_DISCRETIZE = "Discretize";
	
	/**
	 * DiscretizeBin elements sit inside Discretize. Each one pairs an Interval with the output
	 * value given in binValue.
	 */
	public static final String XML_ELE_DISCRETIZEBIN = "DiscretizeBin";
	
	/**
	 * The binValue attribute holds the output category for values falling in that bin's Interval.
	 */
	public static final String XML_ATT_BINVALUE = "binValue";
	
	/**
	 * A NeuralLayer groups Neuron elements. The numberOfNeurons and normalizationMethod attributes
	 * follow.
	 */
	public static final String XML_ELE_NEURALLAYER = "NeuralLayer";
	
	/**
	 * Expected to equal the number of Neuron children in that layer.
	 */
	public static final String XML_ATT_NOFNEURONS = "numberOfNeurons";
	
	/**
	 * Values for this attribute are the two literals that follow.
	 */
	public static final String XML_ATT_NORMMATHOD = "normalizationMethod";
	
	/**
	 * One of the normalizationMethod values.
	 */
	public static final String XML_VAL_SIMPLEMAX = "simplemax";

	/**
	 * Same literal as XML_VAL_ACTIVSOFTMAX.
	 */
	public static final String XML_VAL_SOFTMAX = "softmax";
	
	/**
	 * Extension attributes with the "x-" prefix. The next two constants hold the same names
	 * without the prefix, so code reading either form has to check both constants.
	 */
	public static final String XML_ATT_KOHONENDEMX = "x-kohonenXDimension";
	
	/**
	 * The y-dimension counterpart of the attribute above.
	 */
	public static final String XML_ATT_KOHONENDEMY = "x-kohonenYDimension";
	
	/**
	 * Unprefixed forms of the two attributes above.
	 */
	public static final String XML_VAL_KOHONENDEMX = "kohonenXDimension";
	
	/**
	 * Unprefixed y-dimension form.
	 */
	public static final String XML_VAL_KOHONENDEMY = "kohonenYDimension";
	
	/**
	 * BayesInputs wraps one BayesInput per field. Each BayesInput is keyed by fieldName and holds
	 * PairCounts.
	 */
	public static final String XML_ELE_BAYESINPUTS = "BayesInputs";
	
	/**
	 * One input field of the naive Bayes model, keyed by the fieldName attribute.
	 */
	public static final String XML_ELE_BAYESINPUT = "BayesInput";
	
	/**
	 * Names the field a BayesInput or BayesOutput describes.
	 */
	public static final String XML_ATT_FIELDNAME = "fieldName";
	
	/**
	 * BayesOutput holds the TargetValueCounts for the target field.
	 */
	public static final String XML_ELE_BAYESOUTPUT = "BayesOutput";
	
	/**
	 * PairCounts ties one input value to the TargetValueCounts seen with it.
	 */
	public static final String XML_ELE_PAIRCOUNTS = "PairCounts";
	
	/**
	 * Wraps the TargetValueCount entries.
	 */
	public static final String XML_ELE_TARGETVALUECOUNTS = "TargetValueCounts";
	
	/**
	 * Each entry carries a target value and a count (XML_ATT_COUNT).
	 */
	public static final String XML_ELE_TARGETVALUECOUNT = "TargetValueCount";
	
	/**
	 * The count attribute on a TargetValueCount entry.
	 */
	public static final String XML_ATT_COUNT = "count";
	
	/**
	 * Despite the ELE prefix, the literal is lower case with an "x-" prefix, as the extension
	 * attributes are.
	 */
	public static final String XML_ELE_XMEASURE = "x-measure";
	
	/** Measurement level values */
	public static final String XML_VAL_RANGE = "range";
	
	/**
	 * Measurement-level values, listed with "range" above. They are separate from the optype
	 * values categorical, ordinal and continuous.
	 */
	public static final String XML_VAL_SET = "set";
	
	/**
	 * Another measurement-level value.
	 */
	public static final String XML_VAL_FLAG = "flag";
	
	/**
	 * Another measurement-level value.
	 */
	public static final String XML_VAL_ORDEREDSET = "orderedSet";

	/** Attributes allowed for <Interval> tag - (closure,leftMargin, rightMargin) */
	public static final String XML_ATT_CLOSURE = "closure";
	
	/**
	 * Same four literals as the XML_VAL_CLOSURE_* constants. Either set matches the same closure
	 * values.
	 */
	public static final String XML_VAL_OPENOPEN = "openOpen";
	
	/**
	 * Another closure value.
	 */
	public static final String XML_VAL_OPENCLOSED = "openClosed";
	
	/**
	 * Another closure value.
	 */
	public static final String XML_VAL_CLOSEDOPEN = "closedOpen";
	
	/**
	 * The closure value whose margins are both closed.
	 */
	public static final String XML_VAL_CLOSEDCLOSED = "closedClosed";
	
	/**
	 * Same literal as XML_ATT_INTERVAL_LEFTMARGIN. A missing margin leaves that side of the
	 * interval unbounded in PMML.
	 */
	public static final String XML_ATT_LEFTMARGIN = "leftMargin";

	/**
	 * Same literal as XML_ATT_INTERVAL_RIGHTMARGIN.
	 */
	public static final String XML_ATT_RIGHTMARGIN = "rightMargin";

	/** Constants used for the <DataDictionary> element */
	public static final String XML_ATT_DATADICT_NUMBEROFFIELDS = "numberOfFields";
	
	/** Constants used for the <DataField> element */
	public  static final String XML_ATT_DATAFIELD_NAME = "name";
	
	/**
	 * DataField attributes. In PMML a DataField must carry name, optype and dataType, while
	 * displayName is optional.
	 */
	public  static final String XML_ATT_DATAFIELD_DISPLAYNAME = "displayName";
	
	/**
	 * Takes one of the XML_VAL_OT_* values.
	 */
	public  static final String XML_ATT_DATAFIELD_OPTYPE = "optype";
	
	/**
	 * An extension attribute. It is separate from the standard dataType attribute declared next.
	 */
	public static final String XML_ATT_STORAGETYPE = "x-storageType";
	
	/**
	 * Same literal as XML_ATT_OUTPUTFIELD_DATATYPE.
	 */
	public static final String XML_ATT_DATATYPE = "dataType";
	
	/**
	 * The isCyclic attribute of a DataField.
	 */
	public static final String XML_ATT_DATAFIELD_ISCYCLIC = "isCyclic";
	
	/**
	 * Same literal as XML_VAL_ARRAY_TYPE_STRING.
	 */
	public static final String XML_VAL_STRING = "string";
	
	/**
	 * Starts with an upper-case "X-", unlike the lower-case "x-" extension attributes. Because
	 * matching is case-sensitive, the two prefixes are not interchangeable.
	 */
	public static final String XML_ELE_XDATAFIELD = "X-DataField";

	/** Constants used for the <Value> element */
	public static final String XML_ATT_VALUE_VALUE = "value";
	
	/**
	 * Attributes of a Value element. property takes the XML_VAL_PROP_* values.
	 */
	public static final String XML_ATT_VALUE_DISPLAYVALUE = "displayValue";
	
	/** can be set to  PMMLUtilities.XML_VAL_MISSING */
	public static final String XML_ATT_VALUE_PROPERTY = "property";
	
	/** closure="openOpen" closure="openClosed" closure="closedOpen" default="closedClosed" */
	public static final String XML_ATT_INTERVAL_CLOSURE = "closure";

	/**
	 * Duplicates of XML_ATT_LEFTMARGIN and XML_ATT_RIGHTMARGIN.
	 */
	public static final String XML_ATT_INTERVAL_LEFTMARGIN = "leftMargin";

	/**
	 * Same literal as XML_ATT_RIGHTMARGIN.
	 */
	public static final String XML_ATT_INTERVAL_RIGHTMARGIN = "rightMargin";

	/** Values of optype attribute */
	public static final String XML_VAL_OT_CATEGORICAL = "categorical";

	/**
	 * Values for the optype attributes of DataField, MiningField and OutputField.
	 */
	public static final String XML_VAL_OT_ORDINAL = "ordinal";

	/**
	 * With this optype a field is described by Interval elements rather than Value categories.
	 */
	public static final String XML_VAL_OT_CONTINUOUS = "continuous";

	/** Values of property attribute */
	public static final String XML_VAL_PROP_VALID = "valid";

	/**
	 * Values for the property attribute of a Value element.
	 */
	public static final String XML_VAL_PROP_INVALID = "invalid";

	/**
	 * Marks a Value as a missing-value code.
	 */
	public static final String XML_VAL_PROP_MISSING = "missing";

	/** Values for the closure attribute */
	public static final String XML_VAL_CLOSURE_OPENCLOSED = "openClosed";
	
	/**
	 * Duplicates of the closure values declared earlier, listed in a different order.
	 */
	public static final String XML_VAL_CLOSURE_OPENOPEN = "openOpen";
	
	/**
	 * Another closure duplicate.
	 */
	public static final String XML_VAL_CLOSURE_CLOSEDOPEN = "closedOpen";
	
	/**
	 * Another closure duplicate.
	 */
	public static final String XML_VAL_CLOSURE_CLOSEDCLOSED = "closedClosed";
	
	/** Additional attributes for the <MiningField> tag */
	public static final String XML_ATT_MININGFIELD_FIELD_USAGE_TYPE = "FIELD-USAGE-TYPE";
	
	/**
	 * Same literals as XML_ATT_MININGFIELD_MISSINGVALUEREPLACEMENT and
	 * XML_ATT_MININGFIELD_MISSINGVALUETREATMENT.
	 */
	public static final String XML_ATT_MININGFIELD_MISSREPLACE = "missingValueReplacement";
	
	/**
	 * Takes the XML_VAL_MININGFIELD_MISSTREATMENT_* values.
	 */
	public static final String XML_ATT_MININGFIELD_MISSTREATMENT = "missingValueTreatment";
	
	/**
	 * Values for the MiningField outliers attribute. "asIs" is also the literal of
	 * XML_VAL_MININGFIELD_MISSTREATMENT_ASIS.
	 */
	public static final String XML_VAL_MININGFIELD_OUTLIERS_ASIS = "asIs";
	
	/**
	 * Another outliers value.
	 */
	public static final String XML_VAL_MININGFIELD_OUTLIERS_ASMISS = "asMissingValues";
	
	/**
	 * In PMML this outliers value clamps to the lowValue and highValue limits.
	 */
	public static final String XML_VAL_MININGFIELD_OUTLIERS_ASEXTREME = "asExtremeValues";
	
	/**
	 * Values for missingValueTreatment. In PMML the replacement itself comes from
	 * missingValueReplacement.
	 */
	public static final String XML_VAL_MININGFIELD_MISSTREATMENT_ASIS = "asIs";
	
	/**
	 * Another missingValueTreatment value.
	 */
	public static final String XML_VAL_MININGFIELD_MISSTREATMENT_ASMEAN = "asMean";
	
	/**
	 * Another missingValueTreatment value.
	 */
	public static final String XML_VAL_MININGFIELD_MISSTREATMENT_ASMODE = "asMode";
	
	/**
	 * Another missingValueTreatment value.
	 */
	public static final String XML_VAL_MININGFIELD_MISSTREATMENT_ASMEDIAN = "asMedian";
	
	/**
	 * Another missingValueTreatment value.
	 */
	public static final String XML_VAL_MININGFIELD_MISSTREATMENT_ASVALUE = "asValue";

	/** Constants used for the <MiningField> element */
	public static final String XML_ATT_MININGFIELD_NAME = "name";
	
	/**
	 * The standard usageType attribute. Its values are the XML_ATT_MF_FUT_* constants, and it
	 * differs in spelling and case from XML_ATT_MININGFIELD_FIELD_USAGE_TYPE.
	 */
	public static final String XML_ATT_MININGFIELD_USAGETYPE = "usageType";
	
	/**
	 * Uses the XML_VAL_MININGFIELD_OUTLIERS_* values.
	 */
	public static final String XML_ATT_MININGFIELD_OUTLIERS = "outliers";
	
	/**
	 * In PMML lowValue and highValue bound the outlier treatment of a MiningField.
	 */
	public static final String XML_ATT_MININGFIELD_LOWVALUE = "lowValue";

	/**
	 * The importance attribute of a MiningField.
	 */
	public static final String XML_ATT_MININGFIELD_IMPORTANCE = "importance";

	/**
	 * Same literal as the DataField and OutputField optype constants.
	 */
	public static final String XML_ATT_MININGFIELD_OPTYPE = "optype";

	/**
	 * Upper bound paired with lowValue.
	 */
	public static final String XML_ATT_MININGFIELD_HIGHVALUE = "highValue";

	/**
	 * Duplicate of XML_ATT_MININGFIELD_MISSREPLACE.
	 */
	public static final String XML_ATT_MININGFIELD_MISSINGVALUEREPLACEMENT = "missingValueReplacement";

	/**
	 * Duplicate of XML_ATT_MININGFIELD_MISSTREATMENT.
	 */
	public static final String XML_ATT_MININGFIELD_MISSINGVALUETREATMENT = "missingValueTreatment";
	
	/**
	 * The invalidValueTreatment attribute of a MiningField.
	 */
	public static final String XML_ATT_MININGFIELD_INVALIDVALUETREATMENT = "invalidValueTreatment";

	/** Constants for old miningFields "usageType"  for backwards compat.*/
	public static final String XML_ATT_MININGFIELD_DATAUSAGE = "dataUsage";
	
	/**
	 * Same literal as XML_ATT_VALUE_VALUE and several other "value" constants.
	 */
	public static final String XML_ATT_MININGFIELD_VALUE = "value";

	/** usageType Field attribute values */
	public static final String XML_ATT_MF_FUT_ACTIVE = "active";
	
	/**
	 * Values for the usageType attribute.
	 */
	public static final String XML_ATT_MF_FUT_PREDICTED = "predicted";
	
	/**
	 * Another usageType value.
	 */
	public static final String XML_ATT_MF_FUT_SUPPLEMENTARY = "supplementary";
	
	/** The <Models> univariate stats element */
	public static final String XML_MSTAT_UNIVARSTAT_AGGREGATE = "AGGREGATE";

	/**
	 * Statistics elements under UnivariateStats. The AGGREGATE literal above is all upper case.
	 */
	public static final String XML_MSTAT_UNIVARSTAT_DISCRSTATS = "DiscrStats";

	/**
	 * ContStats carries the mean and standardDeviation attributes declared next.
	 */
	public static final String XML_MSTAT_UNIVARSTAT_CONTSTATS = "ContStats";

	/**
	 * NumericInfo uses the statistics attributes mean, standardDeviation, minimum, maximum, median
	 * and interQuartileRange, plus Quantile children.
	 */
	public static final String XML_ELE_NUMERICINFO = "NumericInfo";

	/** Attributes for <ContStats> element */
	public static final String XML_ATT_MEAN = "mean";

	/**
	 * The standardDeviation attribute used with the statistics elements.
	 */
	public static final String XML_ATT_STANDARDDEVIATION = "standardDeviation";

	/**
	 * The literal is "field", the same as XML_ATT_FIELD.
	 */
	public static final String XML_ATT_MSTAT_UNIVARSTAT_FIELDNAME = "field";

	/**
	 * The version attribute.
	 */
	public static final String XML_ATT_VERSION = "version";
	
	/**
	 * Extension attributes. XML_VAL_NOISE is written with a capital T, so a lower-case "true"
	 * would not match it with String.equals.
	 */
	public static final String XML_ATT_NOISE = "x-handleNoise";
	
	/**
	 * The capitalised value paired with x-handleNoise.
	 */
	public static final String XML_VAL_NOISE = "True";
	
	/**
	 * The x-volume extension attribute listed with the noise constants.
	 */
	public static final String XML_ATT_NOISEVOLUME = "x-volume";
	
	/**
	 * Extension element attributes. XML_ATT_EXT_NAME_VALUE and XML_ATT_EXT_modelID are literals
	 * that may appear as the name of an Extension.
	 */
	public static final String XML_ATT_EXT_NAME = "name";

	/**
	 * Same "value" literal as the other value constants.
	 */
	public static final String XML_ATT_EXT_VALUE = "value";
	
	/**
	 * A literal that may appear as an Extension's name.
	 */
	public static final String XML_ATT_EXT_NAME_VALUE = "ruleLabel";
	
	/**
	 * Another literal that may appear as an Extension's name.
	 */
	public static final String XML_ATT_EXT_modelID = "modelID";
	
	/**
	 * CenterFields is an element name in the clustering group.
	 */
	public static final String XML_ELE_CENTERFIELDS = "CenterFields";
	
	/**
	 * A DerivedField names its result with the name attribute and holds an expression such as
	 * Apply, Constant, FieldRef or NormContinuous.
	 */
	public static final String XML_ELE_DERIVEDFIELD = "DerivedField";
	
	/**
	 * Generic "name" literal, also used by the DataField, MiningField, OutputField, Parameter and
	 * Predictor constants.
	 */
	public static final String XML_ATT_NAME = "name";
	
	/**
	 * NormContinuous holds LinearNorm points. Each point pairs an orig value with a norm value,
	 * and PMML interpolates linearly between neighbouring points.
	 */
	public static final String XML_ELE_NORMCONTINUOUS = "NormContinuous";
	
	/**
	 * NormDiscrete is an element name, listed beside NormContinuous.
	 */
	public static final String XML_ELE_NORMDISCRETE = "NormDiscrete";
	
	/**
	 * One orig/norm breakpoint. In PMML at least two of them are needed to define a line.
	 */
	public static final String XML_ELE_LINEARNORM = "LinearNorm";
	
	/**
	 * The orig attribute of a LinearNorm point.
	 */
	public static final String XML_ATT_ORIG = "orig";
	
	/**
	 * The norm attribute of a LinearNorm point.
	 */
	public static final String XML_ATT_NORM = "norm";
	
	/**
	 * FieldRef is an element name used inside expressions.
	 */
	public static final String XML_ELE_FIELDREF = "FieldRef";
	
	/**
	 * ComparisonMeasure holds the distance measure element. The two literals that follow start
	 * with a lower-case letter.
	 */
	public static final String XML_ELE_COMPARISONMEASURE = "ComparisonMeasure";

	/**
	 * A distance measure name, lower case.
	 */
	public static final String XML_ELE_EUCLIDEAN = "euclidean";
	
	/**
	 * The literal is spelled exactly as written, and a case-sensitive match only accepts that
	 * spelling.
	 */
	public static final String XML_ELE_SQUAREDEUCLIDEAN = "squaredEculidean";
	
	/**
	 * Each ClusteringField names a field and can give it a fieldWeight.
	 */
	public static final String XML_ELE_CLUSTERINGFIELD = "ClusteringField";
	
	/**
	 * The fieldWeight attribute of a ClusteringField.
	 */
	public static final String XML_ATT_FIELDWEIGHT = "fieldWeight";
	
	/**
	 * Same literal as XML_ATT_MSTAT_UNIVARSTAT_FIELDNAME.
	 */
	public static final String XML_ATT_FIELD = "field";
	
	/**
	 * In PMML the kind attribute says whether a Matrix is any, diagonal or symmetric, which
	 * changes how many entries each row holds.
	 */
	public static final String XML_ATT_MATRIX_KIND = "kind";
	
	/**
	 * Row and column counts of a Matrix.
	 */
	public static final String XML_ATT_MATRIX_NBROWS = "nbRows";
	
	/**
	 * The nbCols attribute of a Matrix.
	 */
	public static final String XML_ATT_MATRIX_NBCOLS = "nbCols";
	
	/**
	 * Item count of an Array. The type attribute takes one of the three literals below.
	 */
	public static final String XML_ATT_ARRAY_N = "n";
	
	/**
	 * The type attribute of an Array.
	 */
	public static final String XML_ATT_ARRAY_TYPE = "type";
	
	/**
	 * The Array type used for real numbers.
	 */
	public static final String XML_VAL_ARRAY_TYPE_REAL = "real";
	
	/**
	 * Same literal as XML_VAL_STRING.
	 */
	public static final String XML_VAL_ARRAY_TYPE_STRING = "string";
	
	/**
	 * The Array type used for integers.
	 */
	public static final String XML_VAL_ARRAY_TYPE_INT = "int";
	
	/**
	 * Element names for cluster profiles.
	 */
	public static final String XML_ELE_CLUSTERING_MODEL_PROFILE = "ClusteringModelProfile";
	
	/**
	 * CustomCluster is an element name in the cluster profile group.
	 */
	public static final String XML_ELE_CUSTOM_CLUSTER = "CustomCluster";
	
	/**
	 * Same literal as XML_ATT_HEADER_DESCRIPTION.
	 */
	public static final String XML_ATT_DESCRIPTION = "description";
	
	/**
	 * Duplicate of XML_ELE_PARTITIONFIELDSTATS.
	 */
	public static final String XML_ELE_PARTITION_FIELD_STATS = "PartitionFieldStats";
		
	/**
	 * Statistics attributes shared by the stats elements.
	 */
	public static final String XML_ATT_MINIMUM = "minimum";
	
	/**
	 * The maximum statistics attribute.
	 */
	public static final String XML_ATT_MAXIMUM = "maximum";
	
	/**
	 * The median statistics attribute.
	 */
	public static final String XML_ATT_MEDIAN = "median";
	
	/**
	 * The interQuartileRange statistics attribute.
	 */
	public static final String XML_ATT_INTERQUARTILERANGE = "interQuartileRange";
	
	/**
	 * Each Quantile pairs a quantileLimit with a quantileValue.
	 */
	public static final String XML_ELE_QUANTILE = "Quantile";

	/**
	 * The quantileLimit attribute of a Quantile.
	 */
	public static final String XML_ATT_QUANTILELIMIT = "quantileLimit";
	
	/**
	 * The quantileValue attribute of a Quantile.
	 */
	public static final String XML_ATT_QUANTILEVALUE = "quantileValue";
	
	/**
	 * Counts carries totalFreq, missingFreq and invalidFreq.
	 */
	public static final String XML_ELE_COUNTS = "Counts";
	
	/**
	 * The invalidFreq attribute of Counts.
	 */
	public static final String XML_ATT_INVALIDFREQ = "invalidFreq";
	
	/**
	 * The missingFreq attribute of Counts.
	 */
	public static final String XML_ATT_MISSINGFREQ = "missingFreq";

	/**
	 * The totalFreq attribute of Counts.
	 */
	public static final String XML_ATT_TOTALFREQ = "totalFreq";
	
	/** Constants for GENERAL REGRESSION MODEL */
	public static final String XML_ELE_REGRESSMODEL = "GeneralRegressionModel";
	
	/**
	 * Application is an element name.
	 */
	public static final String XML_ELE_APPLICATION = "Application";

	/**
	 * Values for modelType are the XML_VAL_MT_* constants.
	 */
	public static final String XML_ATT_RM_MODEL_TYPE = "modelType";
	
	/**
	 * The targetVariableName attribute of the regression model.
	 */
	public static final String XML_ATT_RM_TARGET_VAR = "targetVariableName";
		
	/**
	 * Same literal as XML_ATT_MODELNAME.
	 */
	public static final String XML_ATT_RM_MODEL_NAME = "modelName";
	
	/**
	 * Same literal as XML_ATT_FUNCTIONNAME.
	 */
	public static final String XML_ATT_RM_FUNC_NAME = "functionName";
	
	/**
	 * Same literal as XML_ATT_MODELALGO.
	 */
	public static final String XML_ATT_RM_ALGOR_NAME = "algorithmName";
	
	/**
	 * Values for the modelType attribute.
	 */
	public static final String XML_VAL_MT_GLIN = "generalizedLinear";
	
	/**
	 * Another modelType value.
	 */
	public static final String XML_VAL_MT_LOGLIN = "logLinear";
	
	/**
	 * Another modelType value.
	 */
	public static final String XML_VAL_MT_MLR = "multinomialLogistic";
	
	/**
	 * Another modelType value.
	 */
	public static final String XML_VAL_MT_REGRESS = "regression";
	
	/**
	 * Another modelType value.
	 */
	public static final String XML_VAL_MT_COND = "conditionalLogistic";
	
	/**
	 * Unlike the other model types, this one carries the "x-" extension prefix.
	 */
	public static final String XML_VAL_MT_BLR = "x-contrastLogistic";
	
	/**
	 * With this model type PMML reads the cumulativeLink attribute, whose values follow.
	 */
	public static final String XML_VAL_MT_ORDINAL = "ordinalMultinomial";

	/** Cumulative link function for ordinal multinomial regression */
	public static final String XML_ATT_LINKFUNCTION = "cumulativeLink";
	
	/**
	 * Values of the cumulativeLink attribute.
	 */
	public static final String XML_VAL_LINKFUNCTION_CAUCHIT = "cauchit";
	
	/**
	 * Another cumulativeLink value.
	 */
	public static final String XML_VAL_LINKFUNCTION_PROBIT = "probit";
	
	/**
	 * Another cumulativeLink value.
	 */
	public static final String XML_VAL_LINKFUNCTION_LOGIT = "logit";
	
	/**
	 * Another cumulativeLink value.
	 */
	public static final String XML_VAL_LINKFUNCTION_LOGLOG = "loglog";
	
	/**
	 * Another cumulativeLink value.
	 */
	public static final String XML_VAL_LINKFUNCTION_CLOGLOG = "cloglog";
	
	/** THE GRM EXTENSION ATTRIBUTE VALUES */
	public static final String XML_VAL_RM_EXT_NAME_TRIALVAR = "trialsVariable";
	
	/**
	 * Extension names for regression settings. The link and distribution names take the
	 * XML_VAL_RM_EXT_VALUE_* literals.
	 */
	public static final String XML_VAL_RM_EXT_NAME_OFFSETVAR = "offsetVariable";

	/**
	 * The link extension name.
	 */
	public static final String XML_VAL_RM_EXT_NAME_LINK = "link";

	/**
	 * Values for the link extension.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_IDENTITY = "identity";

	/**
	 * Same literal as XML_VAL_LINKFUNCTION_CLOGLOG.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_CLOGLOG = "cloglog";

	/**
	 * Another link value.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_LOG = "log";

	/**
	 * Another link value.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_LOGC = "logc";

	/**
	 * Same literal as XML_VAL_LINKFUNCTION_LOGIT.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_LOGIT = "logit";

	/**
	 * The link value "negbin" has the same literal as XML_VAL_RM_EXT_VALUE_DIST_NEGBIN, so only
	 * the extension name tells them apart.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_NEGBIN = "negbin";

	/**
	 * Another link value.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_NLOGLOG = "nloglog";

	/**
	 * PMML pairs power-type links with a linkParameter, named by XML_ATT_RM_EXT_NAME_LINK_PARAM.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_ODDSPOWER = "oddspower";

	/**
	 * Another power-type link value.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_POWER = "power";

	/**
	 * Same literal as XML_VAL_LINKFUNCTION_PROBIT.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_LINK_PROBIT = "probit";
	
	/**
	 * The distribution extension name.
	 */
	public static final String XML_VAL_RM_EXT_NAME_DISTRIBUTION = "distribution";
	
	/**
	 * Values for the distribution extension.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_DIST_NORMAL = "normal";
	
	/**
	 * Another distribution value.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_DIST_BINOMIAL = "binomial";
	
	/**
	 * Another distribution value.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_DIST_GAMMA = "gamma";
	
	/**
	 * Another distribution value.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_DIST_IGAUSS = "igauss";
	
	/**
	 * Another distribution value.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_DIST_NEGBIN = "negbin";
	
	/**
	 * Another distribution value.
	 */
	public static final String XML_VAL_RM_EXT_VALUE_DIST_POISSON = "poisson";
	
	/**
	 * Extension names for trials and offset values and for the covariance type.
	 */
	public static final String XML_ATT_RM_EXT_NAME_TRIALS_VALUE = "trialsValue";
	
	/**
	 * The offsetValue extension name.
	 */
	public static final String XML_ATT_RM_EXT_NAME_OFFSET_VALUE = "offsetValue";
	
	/**
	 * The typeOfCovariance extension name.
	 */
	public static final String XML_VAL_RM_EXT_NAME_TYPECOVARIANCE = "typeOfCovariance";
	
	/**
	 * The linkParameter extension name.
	 */
	public static final String XML_ATT_RM_EXT_NAME_LINK_PARAM = "linkParameter";

	/** Parameter list */
	public static final String XML_ELE_PARAM_LIST = "ParameterList";
	
	/** Factor list */
	public static final String XML_ELE_FAC_LIST = "FactorList";
	
	/** Covariate list */
	public static final String XML_ELE_COV_LIST = "CovariateList";

	/** PP Matrix */
	public static final String XML_ELE_PP_MATRIX = "PPMatrix";
	
	/** PCov matrix */
	public static final String XML_ELE_PCOV_MATRIX = "PCovMatrix";
	
	/** Param Matrix */
	public static final String XML_ELE_PARAM_MATRIX = "ParamMatrix";
	
	/** PCell in Param Matrix */
	public static final String XML_ELE_PCELL = "PCell";
	
	/** PCovCell in PCov Matrix */
	public static final String XML_ELE_PCOV_CELL = "PCovCell";
	
	/** PPCell in PPMatrix */
	public static final String XML_ELE_PP_CELL = "PPCell";
	
	/** <Parameter> */
	public static final String XML_ELE_PARAM = "Parameter";
	
	/** <Predictor> */
	public static final String XML_ELE_PREDICTOR = "Predictor";
	
	/** <Goodness> */
	public static final String XML_ELE_GOODNESS = "Goodness";
	
	/** Attributes for <Parameter> */	
	public static final String XML_ATT_PARAM_NAME = "name";
	
	/**
	 * Parameter attributes. name is what the parameterName attributes of PPCell and PCell refer
	 * to.
	 */
	public static final String XML_ATT_PARAM_LABEL = "label";
	
	/**
	 * Same literal as XML_ATT_DESCRIPTION.
	 */
	public static final String XML_ATT_PARAM_DESCRIPTION = "description";

	/** Attributes for <Predictor> */
	public static final String XML_ATT_PRED_NAME = "name";

	/** Attributes for <PPCell> */
	public static final String XML_ATT_PPC_VALUE = "value";
	
	/**
	 * PPCell links a predictor to a parameter through predictorName and parameterName, with
	 * targetCategory for multinomial models.
	 */
	public static final String XML_ATT_PPC_PREDNAME = "predictorName";
	
	/**
	 * The parameterName attribute of a PPCell.
	 */
	public static final String XML_ATT_PPC_PARAMNAME = "parameterName";
	
	/**
	 * The targetCategory attribute of a PPCell.
	 */
	public static final String XML_ATT_PPC_TARGET_CAT = "targetCategory";	
	
	/** Attributes for <PCovCell> */
	public static final String XML_ATT_PCC_TROW = "tRow";
	
	/**
	 * PCovCell coordinates. The t-prefixed pair indexes target categories and the p-prefixed pair
	 * indexes parameters.
	 */
	public static final String XML_ATT_PCC_TCol = "tCol";
	
	/**
	 * The pRow coordinate of a PCovCell.
	 */
	public static final String XML_ATT_PCC_PROW = "pRow";
	
	/**
	 * The pCol coordinate of a PCovCell.
	 */
	public static final String XML_ATT_PCC_PCOL = "pCol";
	
	/**
	 * The value attribute of a PCovCell.
	 */
	public static final String XML_ATT_PCC_VALUE = "value";
	
	/**
	 * The targetCategory attribute of a PCovCell.
	 */
	public static final String XML_ATT_PCC_TARGET_CAT = "targetCategory";
	
	/** Attributes for <PCell> */
	public static final String XML_ATT_PC_TARGET_CAT = "targetCategory";
	
	/**
	 * A PCell gives the coefficient beta and its degrees of freedom df for one parameter.
	 */
	public static final String XML_ATT_PC_PARAMNAME = "parameterName";
	
	/**
	 * The beta attribute of a PCell.
	 */
	public static final String XML_ATT_PC_BETA = "beta";
	
	/**
	 * The df attribute of a PCell.
	 */
	public static final String XML_ATT_PC_DF = "df";

	/** THE OLD GRM EXT VALUES PMML DOEST HAVE A VALUE TAG */
	public static final String XML_VAL_NAME_FORMAT = "format";
	
	/**
	 * Same literal as XML_ATT_WIDTH.
	 */
	public static final String XML_VAL_NAME_WIDTH = "width";
	
	/**
	 * Old extension names, listed with format and width.
	 */
	public static final String XML_VAL_NAME_DECIMAL = "decimals";
	
	/**
	 * Lower and upper limits of an invalid range, stored under these extension names.
	 */
	public static final String XML_VAL_NAME_MSLO = "invalidRangeLower";
	
	/**
	 * The upper limit of the invalid range.
	 */
	public static final String XML_VAL_NAME_MSUP = "invalidRangeUpper";
	
	/**
	 * An old extension name.
	 */
	public static final String XML_VAL_NAME_NPARAMS = "numberParameters";

	/**
	 * An old extension name.
	 */
	public static final String XML_VAL_NAME_MODELDF = "modelDF";
	
	/** Predicate attributes and operator values */
	public static final String XML_ATT_OPERATOR = "operator";
	
	/**
	 * Values for the operator attribute of a SimplePredicate. isMissing and isNotMissing take no
	 * value attribute in PMML.
	 */
	public static final String XML_ATT_VALUE = "value";
	
	/**
	 * One of the two operators that take no value attribute.
	 */
	public static final String XML_VAL_OPERATOR_ISMISSING = "isMissing";
	
	/**
	 * The other operator that takes no value attribute.
	 */
	public static final String XML_VAL_OPERATOR_ISNOTMISSING = "isNotMissing";
	
	/**
	 * An operator that compares against the value attribute.
	 */
	public static final String XML_VAL_OPERATOR_EQUAL = "equal";
	
	/**
	 * Another comparing operator.
	 */
	public static final String XML_VAL_OPERATOR_NOTEQUAL = "notEqual";
	
	/**
	 * Another comparing operator.
	 */
	public static final String XML_VAL_OPERATOR_LESSTHAN = "lessThan";
	
	/**
	 * Another comparing operator.
	 */
	public static final String XML_VAL_OPERATOR_LESSOREQUAL = "lessOrEqual";
	
	/**
	 * Another comparing operator.
	 */
	public static final String XML_VAL_OPERATOR_GREATERTHAN = "greaterThan";
	
	/**
	 * Another comparing operator.
	 */
	public static final String XML_VAL_OPERATOR_GREATEROREQUAL = "greaterOrEqual";
	
	/**
	 * Same literal as XML_ATT_NEURONID and XML_ATT_SIMPLERULE_ID.
	 */
	public static final String XML_VAL_NAME_ID = "id";
	
	/** RULESET TAGS */
	public static final String XML_ELE_RULESETMODEL = "RuleSetModel";
	
	/**
	 * A RuleSet holds RuleSelectionMethod, SimpleRule and CompoundRule children, with recordCount,
	 * nbCorrect, defaultScore and defaultConfidence attributes.
	 */
	public static final String XML_ELE_RULESET = "RuleSet";
	
	/**
	 * The recordCount attribute of a RuleSet.
	 */
	public static final String XML_ATT_RULESET_RECOUNT = "recordCount";
	
	/**
	 * The nbCorrect attribute of a RuleSet.
	 */
	public static final String XML_ATT_RULESET_NBCORRECT = "nbCorrect";
	
	/**
	 * The defaultScore attribute of a RuleSet.
	 */
	public static final String XML_ATT_RULESET_DEFAULTSCORE = "defaultScore";
	
	/**
	 * The defaultConfidence attribute of a RuleSet.
	 */
	public static final String XML_ATT_RULESET_DEFAULTCONF = "defaultConfidence";
	
	/**
	 * The criterion attribute of RuleSelectionMethod takes firstHit, weightedSum or weightedMax.
	 */
	public static final String XML_ELE_RULESET_RULESELECMETHOD = "RuleSelectionMethod";
	
	/**
	 * The criterion attribute of RuleSelectionMethod.
	 */
	public static final String XML_ATT_RULESET_RULESELECMETHOD = "criterion";
	
	/** RULESELECTIONMETHOD VALUES */
	public static final String XML_VAL_RULECRITERION_FIRSTHIT = "firstHit";
	
	/**
	 * With weightedSum or weightedMax, the weight of each matching rule takes part in choosing the
	 * score, whereas firstHit takes the first rule that matches.
	 */
	public static final String XML_VAL_RULECRITERION_WSUM = "weightedSum";
	
	/**
	 * The weightedMax criterion value.
	 */
	public static final String XML_VAL_RULECRITERION_WMAX = "weightedMax";
	
	/**
	 * Rule element names.
	 */
	public static final String XML_ELE_RULESET_RULE = "Rule";
	
	/**
	 * SimpleRule carries id, score, recordCount, nbCorrect, confidence and weight attributes.
	 */
	public static final String XML_ELE_RULESET_RULE_SIMPLE = "SimpleRule";
	
	/**
	 * The id attribute of a SimpleRule.
	 */
	public static final String XML_ATT_SIMPLERULE_ID = "id";
	
	/**
	 * Same literal as XML_ATT_RULECONF.
	 */
	public static final String XML_ATT_SIMPLERULE_CONF = "confidence";
	
	/**
	 * Same literal as XML_ATT_CONWEIGHT.
	 */
	public static final String XML_ATT_SIMPLERULE_WEIGHT = "weight";
	
	/**
	 * CompoundRule is a rule element name.
	 */
	public static final String XML_ELE_RULESET_RULE_COMP = "CompoundRule";
	
	/**
	 * The score attribute.
	 */
	public static final String XML_ATT_SCORE = "score";
	
	/**
	 * CompoundPredicate joins nested predicates with booleanOperator.
	 */
	public static final String XML_ELE_COMPOUNDPREDICATE = "CompoundPredicate";
	
	/**
	 * The SimplePredicate element.
	 */
	public static final String XML_ELE_PREDICATE = "SimplePredicate";
	
	/**
	 * The SimpleSetPredicate element.
	 */
	public static final String XML_ELE_SETPREDICATE = "SimpleSetPredicate";
	
	/**
	 * ScoreDistribution is an element name.
	 */
	public static final String XML_ELE_SCOREDISTRIBUTION = "ScoreDistribution";
	
	/**
	 * Same literal as XML_ATT_RULESET_RECOUNT.
	 */
	public static final String XML_ATT_RECORDCOUNT = "recordCount";
	
	/**
	 * The booleanOperator attribute of a CompoundPredicate.
	 */
	public static final String XML_ATT_BOOLEANOPERATOR = "booleanOperator";
	
	/**
	 * Same literal as XML_ATT_ARRAY_TYPE and XML_ATT_COST_TYPE.
	 */
	public static final String XML_ATT_TYPE = "type";
		
	/** Extension for expressing misclassification costs */
	public static final String XML_ELE_MISCLASSIFICATIONCOST = "X-MisclassificationCost";
	
	/** Older misspelled form of the misclassification cost element */
	public static final String XML_ELE_MISCLASSIFICATIONCOST_OLD = "X-MisclassificatonCost";
	
	/**
	 * Cost elements of the misclassification-cost extension.
	 */
	public static final String XML_ELE_PREDICTEDVALUE = "X-PredictedValue";
	
	/**
	 * The element name for the actual value in the misclassification-cost extension.
	 */
	public static final String XML_ELE_ACTUALVALUE = "X-ActuaValue";
	
	/**
	 * The cost element of the misclassification-cost extension.
	 */
	public static final String XML_ELE_COST = "X-Cost";
	
	/**
	 * The type attribute used with the cost elements.
	 */
	public static final String XML_ATT_COST_TYPE = "type";
	
	/** FORMAT ELEMENTS */
	public static final String XML_ELE_FORMAT = "Format";
	
	/** ALGORITHM NAME FOR DECISION LIST ALGORITHM */	
	public static final String XML_ATT_DL_ALGNAME = "DecisionList";
	
	/** TRUE ELEMENT */
	public static final String XML_ELE_TRUE = "True";
	
	/** MAPVALUES ELEMENT USED IN CATEGORICAL BINNING AND TOTALOCCASIONS */
	public static final String XML_ELE_MAPVALUES = "MapValues";
	
	/** MAPVALUES ATTRIBUTE USED IN CATEGORICAL BINNING AND TOTALOCCASIONS */
	public static final String XML_ATT_MAPVALUES_OUTCOLUMN = "outputColumn";
	
	/** FIELDCOLPAIR ELEMENT USED IN CATEGORICAL BINNING AND TOTALOCCASIONS */
	public static final String XML_ELE_FIELDCOLPAIR = "FieldColumnPair";
	
	/** INLINETABLE ELEMENT USED IN CATEGORICAL BINNING AND TOTALOCCASIONS */
	public static final String XML_ELE_INLTABLE = "InlineTable";
	
	/** TABLELOCATOR ELEMENT USED IN CATEGORICAL BINNING AND TOTALOCCASIONS */
	public static final String XML_ELE_TABLELOCATOR = "TableLocator";
	
	/** FIELDCOLPAIR ATTRIBUTE USED IN CATEGORICAL BINNING AND TOTALOCCASIONS */
	public static final String XML_ATT_FIELDCOLPAIR_COLUMN = "column";
	
	/** rows of <InlineTable> */
	public static final String XML_ELE_ROW = "row";
	
	/** input col in <InlineTable> */
	public static final String XML_ELE_IN = "in";
	
	/** output col in <inlineTable> */
	public static final String XML_ELE_OUT = "out";
	
	/**
	 * defaultValue and mapMissingTo are attributes listed with MapValues.
	 */
	public static final String XML_ATT_DEFAULTVALUE = "defaultValue";
	
	/**
	 * The mapMissingTo attribute.
	 */
	public static final String XML_ATT_MISSREPVALUE = "mapMissingTo";
	
	/** Extension for field properties */
	public static final String XML_VAL_EXT_MISSPROPNAME = "missingPropVar";
	
	/** Extension for cluster models */
	public static final String XML_VAL_EXT_MEANCLUSTERDIST = "meanClusterDistance";
	
	/** for constant recodes don't join original and new values into 1 output, map the values instead */
	public static final String XML_ATT_TRAN_EXT_NAME_MAPSYSMISTO = "mapSysmisTo";
	
	/** Extenstion for new Tag to enable missing value translation */
	public static final String XML_ATT_TRAN_EXT_NAME_ELSECOPY = "recodeElseCopy";
	
	/** Missing translation */
	public static final String XML_ATT_TRAN_EXT_NAME_MISSINGCOPY = "recodeMissingCopy";
	
	/** Intervals translation */
	public static final String XML_ATT_TRAN_EXT_NAME_INTERVALCOPY = "recodeIntervalCopy";
	
	/** Old recoding transformationfield translation */
	public static final String XML_ATT_TRAN_EXT_NAME_RECODETARGETSYSMIS = "recodeTargetSysmis";
	
	/** New recoding transformation field translation */
	public static final String XML_ATT_TRAN_EXT_NAME_DERIVEDFIELD = "DerivedFields";
	
	/** String length */
	public static final String XML_ATT_TRAN_EXT_NAME_STRINGLENGTH = "stringLength";
	
	/** Missing values */
	public static final String XML_ATT_TRAN_EXT_NAME_MISSINGVALUES = "MissingValues";
	
	/** Old recoding missing field to sysmis translation */
	public static final String XML_ATT_TRAN_EXT_NAME_RECODEMISSINGSISMIS = "recodeMissingSysmis";
	
	/**
	 * The extender attribute of an Extension element identifies who defined it. The constant after
	 * it is the value this code's own extensions carry.
	 */
	public static final String XML_ATT_EXTENSION_EXTENDER = "extender";
	
	/**
	 * The value carried by the extender attribute on this code's own extensions.
	 */
	public static final String XML_VAL_EXTENSION_EXTENDER = "qualara.com";

	/** TRANSFORMATION FUNCTIONS */
	
	/** Arithmetic */
	public static final String XML_SPSS_TRANFUNC_ADDITION = "+";
	
	/**
	 * Names of transformation functions, matched against the function attribute of Apply.
	 */
	public static final String XML_SPSS_TRANFUNC_SUBTRACTION = "-";
	
	/**
	 * The multiply function name.
	 */
	public static final String XML_SPSS_TRANFUNC_MULTIPLY = "*";
	
	/**
	 * The divide function name.
	 */
	public static final String XML_SPSS_TRANFUNC_DEVISION = "/";
	
	/**
	 * The pow function name.
	 */
	public static final String XML_SPSS_TRANFUNC_POW = "pow";
	
	/**
	 * The abs function name.
	 */
	public static final String XML_SPSS_TRANFUNC_ABS = "abs";
	
	/**
	 * The exp function name.
	 */
	public static final String XML_SPSS_TRANFUNC_EXP = "exp";
	
	/**
	 * Two spellings, "log10" and "lg10", are both listed, so a lookup by literal needs both to be
	 * handled.
	 */
	public static final String XML_SPSS_TRANFUNC_LOG10 = "log10";
	
	/**
	 * The second spelling listed with "log10".
	 */
	public static final String XML_SPSS_TRANFUNC_LG10 = "lg10";
	
	/**
	 * The ln function name.
	 */
	public static final String XML_SPSS_TRANFUNC_LN = "ln";

	/**
	 * The mod function name.
	 */
	public static final String XML_SPSS_TRANFUNC_MOD = "mod";
	
	/**
	 * The literal is "round", while the constant name is shorter.
	 */
	public static final String XML_SPSS_TRANFUNC_RND = "round";
	
	/**
	 * The sqrt function name.
	 */
	public static final String XML_SPSS_TRANFUNC_SQRT = "sqrt";
	
	/**
	 * The trunc function name.
	 */
	public static final String XML_SPSS_TRANFUNC_TRUNC = "trunc";
	
	/** Statistical */
	public static final String XML_SPSS_TRANFUNC_CDFNORMAL = "cdf.normal";
	
	/**
	 * Both "cdf.normal" and "cdfnorm" are listed as statistical function names.
	 */
	public static final String XML_SPSS_TRANFUNC_CDFNORM = "cdfnorm";
	
	/**
	 * The idf.normal function name.
	 */
	public static final String XML_SPSS_TRANFUNC_IDFNORMAL = "idf.normal";
	
	/**
	 * The pdf.normal function name.
	 */
	public static final String XML_SPSS_TRANFUNC_PDFNORMAL = "pdf.normal";
	
	/** Aggregates */
	public static final String XML_SPSS_TRANFUNC_MAX = "max";
	
	/**
	 * Aggregate function names. "mean" and "avg" are separate literals, and "mean" also equals
	 * XML_ATT_MEAN.
	 */
	public static final String XML_SPSS_TRANFUNC_MEAN = "mean";
	
	/**
	 * The avg function name.
	 */
	public static final String XML_SPSS_TRANFUNC_AVG = "avg";
	
	/**
	 * The min function name.
	 */
	public static final String XML_SPSS_TRANFUNC_MIN = "min";
	
	/**
	 * The sd function name.
	 */
	public static final String XML_SPSS_TRANFUNC_SD = "sd";
	
	/**
	 * The sum function name.
	 */
	public static final String XML_SPSS_TRANFUNC_SUM = "sum";
	
	/**
	 * The variance function name.
	 */
	public static final String XML_SPSS_TRANFUNC_VARIANCE = "variance";

	/** String */
	public static final String XML_SPSS_TRANFUNC_CONCAT = "concat";
	
	/**
	 * String function names.
	 */
	public static final String XML_SPSS_TRANFUNC_LENGTH = "length";

	/**
	 * The lower function name.
	 */
	public static final String XML_SPSS_TRANFUNC_LOWER = "lower";
	
	/**
	 * The ltrim function name.
	 */
	public static final String XML_SPSS_TRANFUNC_LTRIM = "ltrim";
	
	/**
	 * The rtrim function name.
	 */
	public static final String XML_SPSS_TRANFUNC_RTRIM = "rtrim";
	
	/**
	 * The substr function name.
	 */
	public static final String XML_SPSS_TRANFUNC_SUBSTR = "substr";
	
	/**
	 * The literal is "uppercase".
	 */
	public static final String XML_SPSS_TRANFUNC_UPCASE = "uppercase";
	
	/** SPECIAL - to handle sysmis in dfotrans */
	public static final String XML_SPSS_TRANFUNC_SYSMIS = "sysmis";
	
	/** SPECIAL - to handle incorrect value tag */
	public static final String XML_SPSS_TRANFUNC_VALUE = "value";
	
	/** Apply */
	public static final String XML_ELE_APPLY = "Apply";

	/** Constant */
	public static final String XML_ELE_CONSTANT = "Constant";
	
	/** Function */
	public static final String XML_ATT_APPLY_FUNCTION = "function";
	
	/** SELF LEARNING MODEL */
	public static final String XML_VAL_MODELALGO_SL = "SelfLearning";
	
	/** SELF LEARNING EXTENSIONS */
	public static final String XML_EXT_NAME_SL_VAL_MEANP = "meanPerformance";
	
	/**
	 * Extension names listed after meanPerformance.
	 */
	public static final String XML_EXT_NAME_SL_VAL_STDDEVP = "stdDevPerformance";
	
	/** GENERAL REGRESSION MODEL TYPES */
	public static final String XML_VAL_MN_GZLM = "GZLM";
	
	/**
	 * Literals listed under the regression model types.
	 */
	public static final String XML_VAL_MN_GEE = "GEE";
	
	/**
	 * The constant name and its literal differ, and only the literal appears in documents.
	 */
	public static final String XML_VAL_MN_GLIN = "CSGLM";
	
	/**
	 * Same literal as XML_VAL_CLASSIFICATION.
	 */
	public static final String XML_VAL_RM_FUNC_NAME_C = "classification";
	
	/** System missing value (field.sourceCategoryName ) */
	public static final String XML_VAL_MISSING = "__MISSING__";

	/** Name of tree model */
	public static final String XML_ELE_TREEMODEL 		= "TreeModel";
	
	/** PMML EXTENSION  FOR FORMAT INFORMATIO BEGIN */
	/** Prefix for number formatting */
	public static final String FORMAT_EXTENSION_PREFIX = "prefix";
	
	/** suffix for number formatting */
	public static final String FORMAT_EXTENSION_SUFFIX = "suffix";
	
	/** Hidden separator for number formatting */
	public static final String FORMAT_EXTENSION_HIDDEN_SEPARATOR = "hiddenseparator";
	
	/** Separatpr chars for number formatting */
	public static final String FORMAT_EXTENSION_SEPARATOR_CHARS = "separatorChars";
	
	/** Try string Numbers for number formatting */
	public static final String FORMAT_EXTENSION_TRY_STRINGS_AS_NUMBERS = "tryStringsAsNumbers";
	
	/** Max Fraction Digits for number formatting */
	public static final String FORMAT_EXTENSION_MAX_FRACTION_DIGITS = "maximumFractionDigits";
	
	/** Min Fraction Digits for number formatting */
	public static final String FORMAT_EXTENSION_MIN_FRACTION_DIGITS = "minimumFractionDigits";
	
	/** Max Integer Digits for number formatting */
	public static final String FORMAT_EXTENSION_MAX_INTEGER_DIGITS = "maximumIntegerDigits";
	
	/** Min Integer Digits for number formatting */
	public static final String FORMAT_EXTENSION_MIN_INTEGER_DIGITS = "minimumIntegerDigits";
	
	/** Scientific format for number formatting */
	public static final String FORMAT_EXTENSION_USE_SCIENTIFIC = "scientific";
	
	/** Negatives in parentheses for number formatting */
	public static final String FORMAT_EXTENSION_NEGATIVES_IN_PARENTHESES = "negativesInParentheses";
	
	/** Negatives outside for number formatting */
	public static final String FORMAT_EXTENSION_NEGATIVES_OUTSIDE = "negativesOutside";
	
	/** Scaling factor for formatting */
	public static final String FORMAT_EXTENSION_SCALING_FACTOR = "scalingFactor";
	
	/** Hide negatives for number formatting */
	public static final String FORMAT_EXTENSION_HIDE_NEGATIVES = "hideNegatives";
	
	/** Use grouping for number formatting */
	public static final String FORMAT_EXTENSION_USE_GROUPING = "useGrouping";
	
	/** Error char for number formatting */
	public static final String FORMAT_EXTENSION_ERROR_CHARACTER = "errorCharacter";
	
	/** Small for number formatting */
	public static final String FORMAT_EXTENSION_SMALL = "small";
	
	/** Base format for number formatting */
	public static final String FORMAT_EXTENSION_BASE_FORMAT = "baseFormat";
	
	/** Day padding for date/time formatting */
	public static final String FORMAT_EXTENSION_DAY_PADDING = "dayPadding";
	
	/** Day type for date/time formatting */
	public static final String FORMAT_EXTENSION_DAY_TYPE = "dayType";
	
	/** Hour format for date/time formatting */
	public static final String FORMAT_EXTENSION_HOUR_FORMAT = "hourFormat";
	
	/** Hour padding for date/time formatting */
	public static final String FORMAT_EXTENSION_HOUR_PADDING = "hourPadding";
	
	/** Minute padding for date/time formatting */
	public static final String FORMAT_EXTENSION_MINUTE_PADDING = "minutePadding";
	
	/** Second padding for date/time formatting */
	public static final String FORMAT_EXTENSION_SECOND_PADDING = "secondPadding";
	
	/** Show day for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_DAY = "showDay";
	
	/** Show day of week for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_DAY_OF_WEEK = "showDayOfWeek";
	
	/** Show era for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_ERA = "showEra";
	
	/** Show hour for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_HOUR = "showHour";
	
	/** Show millis for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_MILLIS = "showMillis";
	
	/** Show minute for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_MINUTE = "showMinute";
	
	/** Show month for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_MONTH = "showMonth";
	
	/** Show quarter for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_QUARTER = "showQuarter";
	
	/** Show second for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_SECOND = "showSecond";
	
	/** Show week for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_WEEK = "showWeek";
	
	/** Show year for date/time formatting */
	public static final String FORMAT_EXTENSION_SHOW_YEAR = "showYear";
	
	/** Year abbreviation for date/time formatting */
	public static final String FORMAT_EXTENSION_YEAR_ABRREV = "yearAbbreviation";
	
	/** Day of week abbreviation for date/time formatting */
	public static final String FORMAT_EXTENSION_DAY_OF_WEEK_ABBRIV = "dayOfWeekAbbreviation";
	
	/** MDY ordering for date/time formatting */
	public static final String FORMAT_EXTENSION_MDY_ORDERING = "mdyOrder";
	
	/** Month format for date/time formatting */
	public static final String FORMAT_EXTENSION_MONTHFORMAT = "monthFormat";
	
	/** Quarter suffix  for date/time formatting */
	public static final String FORMAT_EXTENSION_QUARTERSUFFIX = "quarterSuffix";
	
	/** Quarter prefix  for date/time formatting */
	public static final String FORMAT_EXTENSION_QUARTERPREFIX = "quarterPrefix";
	
	/** Week suffix  for date/time formatting */
	public static final String FORMAT_EXTENSION_WEEKSUFFIX = "weekSuffix";
	
	/**
	 * Element and attribute names of the format extension. The date, time, string, decorated and
	 * number format elements are selected by name.
	 */
	public static final String FORMAT_EXTENSION_FIELDEXTENSION = "FieldExtension";
	
	/**
	 * The formatName attribute of the format extension.
	 */
	public static final String FORMAT_EXTENSION_FORMATNAME = "formatName";
	
	/**
	 * The FieldFormats element of the format extension.
	 */
	public static final String FORMAT_EXTENSION_FIELDFORMATS = "FieldFormats";
	
	/**
	 * The DateFormat element.
	 */
	public static final String FORMAT_EXTENSION_DATEFORMAT = "DateFormat";
	
	/**
	 * The TimeFormat element.
	 */
	public static final String FORMAT_EXTENSION_TIMEFORMAT = "TimeFormat";
	
	/**
	 * The StringFormat element.
	 */
	public static final String FORMAT_EXTENSION_STRINGFORMAT = "StringFormat";
	
	/**
	 * The DecoratedFormat element.
	 */
	public static final String FORMAT_EXTENSION_DECORATEDFORMAT = "DecoratedFormat";
	
	/**
	 * The NumberFormat element.
	 */
	public static final String FORMAT_EXTENSION_NUMBERFORMAT = "NumberFormat";
	
	/**
	 * Same "name" literal as the other name constants.
	 */
	public static final String FORMAT_EXTENSION_NAME = "name";
	
	/**
	 * The formatType attribute of the format extension.
	 */
	public static final String FORMAT_EXTENSION_FORMATTYPE = "formatType";
	
	/**
	 * The separator attribute of the format extension.
	 */
	public static final String FORMAT_EXTENSION_SEPARATOR = "separator";
	
	/**********************************************************	Date /Time extensions 	**************************************************/
	
	public static final String FORMAT_EXTENSION_DATETYPE_LONG = "D-monthName-Y";
	
	/**
	 * Date layout tokens. Each part is separated by a hyphen, so "D-M-Y" lists day, month and year
	 * in that order.
	 */
	public static final String FORMAT_EXTENSION_DATETYPE_DMY = "D-M-Y";
	
	/**
	 * The month, day and year layout token.
	 */
	public static final String FORMAT_EXTENSION_DATETYPE_MDY = "M-D-Y";
	
	/**
	 * The year, month and day layout token.
	 */
	public static final String FORMAT_EXTENSION_DATETYPE_YMD = "Y-M-D";
	
	/**
	 * The dayName token.
	 */
	public static final String FORMAT_EXTENSION_DAYNAME = "dayName";
	
	/**
	 * The monthName token, also used as a part inside the layout tokens.
	 */
	public static final String FORMAT_EXTENSION_MONTHNAME = "monthName";
	
	/**
	 * A layout token that combines a month name with a year.
	 */
	public static final String FORMAT_EXTENSION_DATETYPE_MONTHYEAR = "monthName-Y";
	
	/**
	 * A layout token that combines a year with a day number.
	 */
	public static final String FORMAT_EXTENSION_DATETYPE_YDAYNO = "Y-dayNo";
	
	/**
	 * A layout token with the W part followed by the year.
	 */
	public static final String FORMAT_EXTENSION_DATETYPE_WY = "W-Y";
	
	/**
	 * A layout token with the Q part followed by the year.
	 */
	public static final String FORMAT_EXTENSION_DATETYPE_QY = "Q-Y";
	
	/**
	 * The twoDigitYear token.
	 */
	public static final String FORMAT_EXTENSION_TWODIGITYEAR = "twoDigitYear";
	
	/**
	 * Time layout tokens, hyphen-separated in the same way as the date ones.
	 */
	public static final String FORMAT_EXTENSION_TIMEHM = "H-M";
	
	/**
	 * The H-M-S time token.
	 */
	public static final String FORMAT_EXTENSION_TIMEHMS = "H-M-S";
	
	/**
	 * The M-S time token.
	 */
	public static final String FORMAT_EXTENSION_TIMEMS = "M-S";
	
	/**
	 * The D-H-M-S time token.
	 */
	public static final String FORMAT_EXTENSION_TIMEDHMS = "D-H-M-S";
	
	/**
	 * Unlike the other time tokens, this one has no hyphens.
	 */
	public static final String FORMAT_EXTENSION_TIMEPADDEDHMS = "paddedHMS";
	
	/***************************************************************** Decorated format extensions **************************************************/
	public static final String FORMAT_EXTENSION_WIDTH = "width";
	
	/**
	 * Decorated format attributes. The width attribute shares its literal with XML_ATT_WIDTH.
	 */
	public static final String FORMAT_EXTENSION_DECIMAPLACES = "decimalPlaces";
	
	/**
	 * The decimalSymbol attribute.
	 */
	public static final String FORMAT_EXTENSION_DECIMALSYMBOL = "decimalSymbol";
	
	/**
	 * The groupingSymbol attribute.
	 */
	public static final String FORMAT_EXTENSION_GROUPINGSYMBOL = "groupingSymbol";
	
	/**
	 * This value is held as text rather than as a double, so comparing it with numeric data means
	 * converting one side first, and text comparison only matches this exact spelling.
	 */
	public static final String SPSSSYSTEMMISSINGVALUE = "-1.79769313486232e+308";
}
