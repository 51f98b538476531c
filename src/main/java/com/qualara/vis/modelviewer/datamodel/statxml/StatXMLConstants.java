/*
 * Enum constants shared by the StatXML data model: test sidedness, statistic names, feature names,
 * data usage kinds and alignments.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class StatXMLConstants {


	/**
	 * Used by TTestChoice to record which alternative its t test used.
	 */
	public enum TestAlternativeType{oneSided, twoSided}

	/**
	 * Serves as the key type for the statistic maps in ParameterStats, PredictiveSummary and
	 * StructuredData. Constants are case-sensitive, so mean and Mean are separate keys, and so are
	 * stdDeviation, StdDev and SD.
	 */
	public enum StatisticName{

		accuracy,algorithmName,predictors,modelSize,
		r_squared,AICC,adjustedRSquare,rSquareChange,FChange,degreeOfFreedom,sigOfFChange,ASE,AIC,SBC,mean,stdDeviation,sumOfSquares,
		meanSquare,stoppingRuleUsed,numOfOutliers,accuracyByAverage,accuracyByMax,accuracyByMajorityVote,accuracyNaive,
		accuracyByMedian,diversity,cumulativeAccuracy1,cumulativeAccuracy2,df1,df2,cumulativeAccuracy,
		minus2LogLikelihood,BIC,classificationAccuracy,grandMean,grandMeanStdErr,grandMeanCILower,grandMeanCIUpper,
		numOfCovParamOfRepeated,numOfCovParamOfRandom,numOfColsOfFixed,numOfColsOfRandom,numOfCommonSubjects,
		EMMEANSIndex,randomSpecIndex,adjustedSigLevel,fixedEffectIndex,



                shape, rate,r,p,
                
                NumberOfNode,NumberOfLink,NumberOfGroup,

                TotalN,Min,Max,Mean,StdDev,Skewness,SD,
                seqPart,NumUNParam
	}


	public enum FeatureName {
		observed,frequency,statistic
	}

	/**
	 * PredictiveSummary uses training as its default usage.
	 */
	public enum DataUsageType {
		training,test,validation
	}

	public enum Alignment {
		left,right,center,auto
	}
}
