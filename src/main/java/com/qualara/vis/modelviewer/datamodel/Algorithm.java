package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stores nonparametric test
 */
@Copyright
public class Algorithm {
	private AlgorithmName name;
	private AlgorithmDecision decision;
	private AlgorithmClassfication classification;
	private AlgorithmType type;
	private Map<String, SimpleTable> simpleTables;
	/**
	 * Keyed by table name; the methods below look up "Condition" and "StatisticsResult" here.
	 */
	private Map<String, StructuredTable> structuredTables;
	
	public static enum AlgorithmAttribute{
		name,type,decision,classfication
	}
	
	public static enum AlgorithmName {
		OBinomial, // One-sample binomial test
		OChiSquare, // One-sample chi-square test
		OKolmogorovSmirnov, // One-sample Kolmogorov-Smirnov test
		ORuns, // One-Sample Runs test
		OWilcoxonSignedRanks, // Wilcoxon Signed Rank Test for one-sample-case
		
		OEstimateConfidenceInterval, // One Sample Estimate Confidence Interval
		
		RMcNemar, // McNemar test
		RSign, // 2 Related Samples Sign test
		RWilcoxonSignedRanks, // 2 Related-Samples Wilcoxon Signed-Rank test
		RMarginalHomogeneity, // Marginal Homogeneity test (for 2 related-samples)
		RCochransQ, // k Related-Samples Cochran's Q test
		RFriedmansTwoWayByRanks, // k Related-Samples Friedman's 2-way ANOVA by ranks
		RKendallsCoefficient, // Kendall's coefficient of concordance (Kendall's W test)
		
		RHodgesLehmannEstimatePairs, // 2 related samples for Hodges-Lehmann estimate pair
		
		IMannWhitneyU, // Mann-Whitney U test
		IKolmogorovSmirnov, // Kolmogorov-Smirnov Z test (for Independent -Samples)
		IWaldWolfowitzRuns, // Wald-Wolfowitz Runs test (for Independent -Samples)
		IMoses, // Moses Extreme Reactions test (for Independent -Samples)
		IKruskalWallis, // Kruskal-Wallis H test
		IMedian, // Median test
		IJonckheereTerpstra, // Jonckheere-Terpstra test (for Independent-Samples)
		
		IHodgesLehmannEstimateGroups, //Independent samples for Hodges-Lehmann estimate pair
	}
	
	/**
	 * Derives the classification from the first letter of the constant's name: RSign gives
	 * Related_Samples, IMedian gives Independent_Samples and OChiSquare gives One_Sample. Every
	 * current AlgorithmName starts with O, R or I, so the trailing null is reached only if a
	 * constant without those prefixes is added.
	 */
	public static AlgorithmClassfication getClassificationByName(AlgorithmName name){
		String aName = name.name();
		if(  aName.startsWith("O") ){  //One Sample
			return AlgorithmClassfication.One_Sample;
		}else if ( aName.startsWith("R")){  //Related_Samples
			return AlgorithmClassfication.Related_Samples;
		}else if ( aName.startsWith("I")){  //Independent_Samples
			return AlgorithmClassfication.Independent_Samples;
		}
		
		return null;
	}
	
	public AlgorithmName getName() {
		return name;
	}

	/**
	 * Matches the string case-sensitively against constant names: "RSign" works, but "rsign", an
	 * unknown name or null throws IllegalArgumentException and keeps the previous value.
	 * setDecision, setClassification and setType follow the same rule.
	 */
	public void setName(String name) {
		boolean ok = false;
		for(AlgorithmName an:AlgorithmName.values()){
			if (an.name().equals(name)){
				this.name = an;
				ok = true;
				break;
			}
		}
		if(!ok){
			throw new IllegalArgumentException("Invalid AlgorithmName: " + name);
		}
	}

	public AlgorithmDecision getDecision() {
		return decision;
	}

	public void setDecision(String decision) {
		boolean ok = false;
		for(AlgorithmDecision ad: AlgorithmDecision.values()){
			if (ad.name().equals(decision)){
				this.decision = ad;
				ok = true;
				break;
			}
		}
		if(!ok){
			throw new IllegalArgumentException("Invalid AlgorithmDecision: " + decision);
		}
	}
	
	
	public AlgorithmClassfication getClassification() {
		return classification;
	}

	/**
	 * Nothing ties the classification set here to the one getClassificationByName would derive
	 * from the name, and getFieldDisplaySeparator reads this field.
	 */
	public void setClassification(String classification) {
		boolean ok = false;
		for(AlgorithmClassfication ac:AlgorithmClassfication.values()){
			if (ac.name().equals(classification)){
				this.classification = ac;
				ok = true;
				break;
			}
		}
		if(!ok){
			throw new IllegalArgumentException("Invalid AlgorithmClassfication: " + classification);
		}
	}

	public AlgorithmType getType() {
		return type;
	}

	public void setType(String type) {
		boolean ok = false;
		for(AlgorithmType at:AlgorithmType.values()){
			if (at.name().equals(type)){
				this.type = at;
				ok = true;
				break;
			}
		}
		if(!ok){
			throw new IllegalArgumentException("Invalid AlgorithmType: " + type);
		}
	}

	
	public Map<String, SimpleTable> getSimpleTables() {
		return simpleTables;
	}

	public void setSimpleTables(Map<String, SimpleTable> simpleTables) {
		this.simpleTables = simpleTables;
	}

	public Map<String, StructuredTable> getStructuredTables() {
		return structuredTables;
	}

	public void setStructuredTables(Map<String, StructuredTable> structuredTables) {
		this.structuredTables = structuredTables;
	}

	public static enum AlgorithmClassfication {
		One_Sample,
		Independent_Samples,
 		Related_Samples;
	}
	
	public static enum AlgorithmDecision {
		reject,retain,unknown;
	}
	
	/**
	 * The model type about the output info, if it is hypothesis_test, the output info is about the decision info
	 *  if it is confidence_interval, the output info is about the point value infos 
	 */
	public static enum AlgorithmType {
		hypothesis_test,confidence_interval;
	}
	
	//Statistics result table
	public String getTotalN(){
		// Returns the TotalN attribute as text; the StatisticsResult table must be present, since
		// the lookup result is dereferenced directly.
		return structuredTables.get("StatisticsResult").getAttributeValueByName("TotalN");
	}
	
	//Get Significance Object
	public Significance getSig(){
		// Returns null when no StatisticsResult table exists; otherwise it builds a new
		// Significance on each call from the current name and that table.
		StructuredTable table = this.getStructuredTables().get("StatisticsResult");
		if(null == table){
			return null;
		}
		return new Significance(this.name, table);
	}
	
	/**
	 * These are the values of the Condition table's ConditionKey attribute. getParameterType
	 * compares keys with these names exactly, while the other condition readers look only for the
	 * O_, R_ or I_ prefix or the _O_, _R_ or _I_ infix.
	 */
	public static enum ConditionKey{
		ABinaryTestVariableIsSpecified_O_Binomial_5,
		CategoryListsAreSpecified_O_Binomial_5,
		ACutPointIsSpecified_O_Binomial_4,
		DefaultEqualProbabilities_O_ChiSquare_1,
		UserSpecifiesProbabilities_O_ChiSquare_1,
		UniformDistribution_O_KolmogorovSmirnov_3,
		NormalDistribution_O_KolmogorovSmirnov_3,
		PoissonDistribution_O_KolmogorovSmirnov_2,
		ExponentialDistribution_O_KolmogorovSmirnov_2,
		ABinaryTestVariableIsSpecified_O_Runs_3,
		CategoryListsAreSpecified_O_Runs_3,
		ACutPointIsSpecified_O_Runs_2,
		O_WilcoxonSignedRanks_2,
		CategoryListsAreSpecified_R_McNemar_2,
		AllDistinctValuesUsed_R_McNemar_2,
		R_Sign_2,
		R_WilcoxonSignedRanks_2,
		AllDistinctValuesUsed_R_MarginalHomogeneity_2,
		DefaultAllDistinctValuesUsed_R_CochransQ_1,
		CategoryListsAreSpecified_R_CochransQ_1,
		R_FriedmansTwoWayByRanks_1,
		R_KendallsCoefficient_1,
		DefaultAllDistinctValuesUsed_I_MannWhitneyU_2,
		CategoryListsAreSpecified_I_MannWhitneyU_2,
		DefaultAllDistinctValuesUsed_I_KolmogorovSmirnov_2,
		CategoryListsAreSpecified_I_KolmogorovSmirnov_2,
		DefaultAllDistinctValuesUsed_I_WaldWolfowitzRuns_2,
		CategoryListsAreSpecified_I_WaldWolfowitzRuns_2,
		DefaultAllDistinctValuesUsed_I_KruskalWallis_2,
		CategoryListsAreSpecified_I_KruskalWallis_2,
		DefaultAllDistinctValuesUsed_I_JonckheereTerpstra_2,
		CategoryListsAreSpecified_I_JonckheereTerpstra_2,
		DefaultAllDistinctValuesUsed_I_Moses_2,
		CategoryListsAreSpecified_I_Moses_2,
		DefaultAllDistinctValuesUsed_I_Median_2,
		CategoryListsAreSpecified_I_Median_2,
		
		ABinaryTestVariableIsSpecified_O_Binomial_2,
		CategoryListsAreSpecified_O_Binomial_2,
		ACutPointIsSpecified_O_Binomial_2,
		R_HodgesLehman_2,
		CategoryListsAreSpecified_I_HodgesLehman_2,
		AllDistinctValuesUsed_I_HodgesLehman_2,
	}
	
	/**
	 * Kinds of positional condition parameter returned by getParameterType.
	 */
	public static enum ConditionParameterType{
		Field,
		Constant,
		FieldList,
		CategoryList,
		ConstantMaybeDate,
		ConstantSD
	}
	
	//whether the ordinal-measurement field is treated as continuous measurement field 
	public boolean isOrdinalTreatedAsContinuous(String fieldname){
		// OrdinalTreatedAsCont holds field names separated by semicolons, and the match is exact:
		// with "3;7", field "7" gives true but "37" gives false. A missing attribute gives false.
		// The Condition table must be present.
		String exist = this.getStructuredTables().get("Condition").getAttributeValueByName("OrdinalTreatedAsCont");
		List<String> ordinalList = new ArrayList<String>();
		if(null != exist){
			String[] array = exist.split(";");
			ordinalList.addAll(Arrays.asList(array));			
		}
		if(null != ordinalList && ordinalList.contains(fieldname)){
			return true;
		}
		return false;
	}
	
	public List<String> getFieldParameterValueList(){
		String conditionKey;
		List<String> parameterValueList = new ArrayList<String>();
		StructuredTable table = this.getStructuredTables().get("Condition");
		conditionKey = table.getAttributeValueByName("ConditionKey");
		boolean existOrdinalFlag = false;
		if(null != table.getAttributeValueByName("OrdinalTreatedAsCont")){
			existOrdinalFlag = true;
		}

		// One-sample keys carry a single test field in %0.
		if(conditionKey.startsWith("O_") || conditionKey.contains("_O_")){
			parameterValueList.add(table.getAttributeValueByName("%0"));
		}else if(conditionKey.startsWith("R_") || conditionKey.contains("_R_")){
			//the tests (2-RelatedSamples) could have more than 2 fields as parameter
			boolean oTest = ( (table.getChildList().size()>3)&&(existOrdinalFlag) )||( (table.getChildList().size()>2)&&(!existOrdinalFlag) );
			if(oTest){
				parameterValueList.add(table.getAttributeValueByName("%0"));
				parameterValueList.add(table.getAttributeValueByName("%1"));
			}else{
				String fields = table.getAttributeValueByName("%0");
				// For example "2;5;9" becomes the three fields "2", "5" and "9".
				parameterValueList.addAll(Arrays.asList(fields.split(";")));
			}
		}else if(conditionKey.startsWith("I_") || conditionKey.contains("_I_")){
			parameterValueList.add(table.getAttributeValueByName("%0"));
			parameterValueList.add(table.getAttributeValueByName("%1"));
		}

		return parameterValueList;
	}
	
	public List<String> getAllParameterValueList(){
		List<String> parameterValueList = new ArrayList<String>();
		StructuredTable table = this.getStructuredTables().get("Condition");
		// Reads one value per child of the Condition table by position name, so 3 children give
		// the values of %0, %1 and %2, whatever the children themselves are called.
		int num = table.getChildList().size();
		for(int index=0;index<num;index++){
			parameterValueList.add(table.getAttributeValueByName("%"+index));
		}
		
		return parameterValueList;
	}
	
	/**
	 * Decides how to treat the condition parameter at the given index: first by algoType, then by
	 * the key's sample marker, then by exact key and index.
	 */
	public ConditionParameterType getParameterType(AlgorithmType algoType,int index){
		ConditionParameterType type = null;
		StructuredTable table = this.getStructuredTables().get("Condition");
		String conditionKey = table.getAttributeValueByName("ConditionKey");
		boolean existOrdinalFlag = false;
		if(null != table.getAttributeValueByName("OrdinalTreatedAsCont")){
			existOrdinalFlag = true;
		}
		if(AlgorithmType.hypothesis_test == algoType){
			// One-sample: index 0 is always the test field; indices above 2 get no type here and
			// end up Constant.
			if(conditionKey.startsWith("O_") || conditionKey.contains("_O_")){
				if(0 == index){
					type = ConditionParameterType.Field;
				}else if(1 == index || 2 == index){
					if(conditionKey.equals(ConditionKey.ABinaryTestVariableIsSpecified_O_Binomial_5.name()) ||
							conditionKey.equals(ConditionKey.CategoryListsAreSpecified_O_Binomial_5.name()) ||
							conditionKey.equals(ConditionKey.ABinaryTestVariableIsSpecified_O_Runs_3.name()) ||
							conditionKey.equals(ConditionKey.CategoryListsAreSpecified_O_Runs_3.name())
							){
						type = ConditionParameterType.CategoryList;
					}else if((conditionKey.equals(ConditionKey.ACutPointIsSpecified_O_Binomial_4.name()) && 1 == index) ||
							(conditionKey.equals(ConditionKey.ExponentialDistribution_O_KolmogorovSmirnov_2.name()) && 1 == index) ||
							(conditionKey.equals(ConditionKey.UniformDistribution_O_KolmogorovSmirnov_3.name()) && (1==index||2==index) ) ||
							(conditionKey.equals(ConditionKey.PoissonDistribution_O_KolmogorovSmirnov_2.name()) && 1 == index) ||
							(conditionKey.equals(ConditionKey.NormalDistribution_O_KolmogorovSmirnov_3.name()) && 1 == index) ||
							(conditionKey.equals(ConditionKey.ACutPointIsSpecified_O_Runs_2.name()) && 1 == index) ||
							(conditionKey.equals(ConditionKey.O_WilcoxonSignedRanks_2.name()) && 1 == index)
						){
						// This branch is tested before the ConstantSD one, so for
						// NormalDistribution_O_KolmogorovSmirnov_3, index 1 gives
						// ConstantMaybeDate and only index 2 reaches ConstantSD.
						type = ConditionParameterType.ConstantMaybeDate;
					}else if( (conditionKey.equals(ConditionKey.NormalDistribution_O_KolmogorovSmirnov_3.name()) && (1 == index || 2 == index) )){
						type = ConditionParameterType.ConstantSD;
					}else{
						type = ConditionParameterType.Constant;
					}
				}
			}else if(conditionKey.startsWith("R_") || conditionKey.contains("_R_")){
				// Same two-field versus field-list test as in getFieldParameterValueList: either
				// separate fields at indices 0 and 1, or one FieldList at index 0.
				boolean oTest = ( (table.getChildList().size()>2)&&(!existOrdinalFlag) )||( (table.getChildList().size()>3)&&(existOrdinalFlag) );
				if(oTest){
					if(0 == index || 1 == index){
						type = ConditionParameterType.Field;
					}
				}else{
					if(0 == index){
						type = ConditionParameterType.FieldList;
					}
				}
			}else if(conditionKey.startsWith("I_") || conditionKey.contains("_I_")){
				if(0 == index || 1 == index){
					type = ConditionParameterType.Field;
				}
			}
		}else if(AlgorithmType.confidence_interval == algoType){
			type = ConditionParameterType.Field;
			if(0 != index){
				if(conditionKey.equals(ConditionKey.CategoryListsAreSpecified_O_Binomial_2.name()) || 
						conditionKey.equals(ConditionKey.ABinaryTestVariableIsSpecified_O_Binomial_2.name())
						){
					type = ConditionParameterType.CategoryList;
				}else if(conditionKey.equals(ConditionKey.ACutPointIsSpecified_O_Binomial_2.name())){
					type = ConditionParameterType.Constant;
				}
			}
				
		}
		
		// Any index left untyped above, such as index 2 for an independent-samples key, or a null
		// algoType, falls back to Constant, so the result is never null.
		if(null == type){
			type = ConditionParameterType.Constant;
		}
		
		return type;
	}
	
	public String getFieldDisplaySeparator(){
		
		String separator = null;
		
		// Related samples use " * " for RMcNemar and RMarginalHomogeneity, " - " for
		// RWilcoxonSignedRanks and RSign, and " , " otherwise, so RCochransQ gives " , ". A
		// one-sample or unset classification returns null.
		if(AlgorithmClassfication.Related_Samples == this.classification){
			if(AlgorithmName.RMcNemar == this.name || AlgorithmName.RMarginalHomogeneity == this.name){
				separator = " * ";
			}else if(AlgorithmName.RWilcoxonSignedRanks == this.name || AlgorithmName.RSign == this.name){
				separator = " - ";
			}else{
				separator = " , ";
			}
		}else if(AlgorithmClassfication.Independent_Samples == this.classification){
			separator = " * ";
		}
		return separator;
	}
	
	public String getConditionKey(){
		return this.getStructuredTables().get("Condition").getAttributeValueByName("ConditionKey");
	}
	
	/**
	 * A null index counts as contained. Otherwise the index's decimal text is compared with each
	 * field parameter, so 5 matches "5" but not "05", and an empty field list gives false.
	 */
	public boolean containField(Integer fieldIndex){
		if(null == fieldIndex){
			return true;
		}
		List<String> fieldList = this.getFieldParameterValueList();
		if(null == fieldList || !(fieldList.size()>0)){
			return false;
		}
		for(String value:fieldList){
			if(value.equals(fieldIndex.toString()))
				return true;
		}
		
		return false;
	}
	
}
