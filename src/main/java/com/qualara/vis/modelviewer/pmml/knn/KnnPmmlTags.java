/*
 * Holds the element and attribute names used when reading k-nearest-neighbor models from PMML, on
 * top of the shared names inherited from PMMLTags. Fields of an interface are implicitly public
 * static final, so each value is a compile-time constant that implementing classes can use without
 * qualification.
 */
package com.qualara.vis.modelviewer.pmml.knn;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.PMMLTags;

@Copyright
public interface KnnPmmlTags extends PMMLTags {

		/**
		 * Compile-time String constants are copied into the classes that use them, so changing a
		 * value here takes effect only after those classes are recompiled.
		 */
		public final static String XML_ATT_WEIGHT = "weight";

		public final static String FEATURESELECTIONFIELD = "Field";

		public final static String KNN_ATT_RESPONSE = "response";

		public final static String NAME_ATTRIBUTE = "name";

		public final static String METADATA = "Metadata";

		public final static String NEARESTNEIGHBORMODEL = "NearestNeighborModel";

		public final static String NEARESTNEIGHBORMODELS = "NearestNeighborModels";

		public final static String SIMPLETABLE = "SimpleTable";

		public final static String TRAINING_INSTANCES = "TrainingInstances";

		public final static String INLINE_TABLE = "InlineTable";

		public final static String COLUMNNAMES = "ColumnNames";

		public final static String ROW = "Row";

		/**
		 * These values are written in mixed initial case, such as originalData beside KSelection,
		 * and must be kept exactly as written, because String.equals matching is case-sensitive.
		 */
		public final static String SIMPLETABLE_ORIGINALDATA = "originalData";
		public final static String SIMPLETABLE_KSELECTION = "KSelection";
		public final static String SIMPLETABLE_ANALYSISOPTIONS = "AnalysisOptions";
		public final static String SIMPLETABLE_FEATURESELECTION = "FeatureSelection";
		public final static String SIMPLETABLE_FEATUREKSELECTION = "FeatureKSelection";
		public final static String SIMPLETABLE_ERRORSUMMARY = "errorSummary";
		public final static String SIMPLETABLE_CONFUSIONMATRIX = "confusionMatrix";
		public final static String SIMPLETABLE_NEIGHBORSDISTANCES = "neighborsDistances";
		public final static String SIMPLETABLE_PREDICTIONPROBABILITY = "predictionProbability";

		/**
		 * The table names in this group are plain strings, not enum values, so a misspelled value
		 * compiles but matches nothing.
		 */
		public final static String COMPLEXTABLE = "ComplexTable";
		public final static String COMPLEXTABLE_MODEL_QUALITY = "modelQuality";

		public static final String FlagTypeTrueValue = "flagTypeTrueValue";
		public static final String PercentIncorrectlyClassifiedCases = "percentIncorrectlyClassifiedCases";
	}
