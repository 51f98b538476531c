/*
 * Builds a pairwise-comparisons table for a nonparametric test result. getSource reads the
 * pairwise "Content" rows and replaces sample indexes with sample names, except for independent
 * samples whose index sequence has gaps. It then orders the pairs with Sample1Comparator and emits
 * one (row key, column title, cell text) triple per non-empty statistic. While doing so it fills
 * sigRowList, rowMessageMap, messageAffixMap, relabelmap and warningMessages. customizeTable reads
 * those fields to colour significant cells, add superscript note numbers and a footnote, and show
 * display labels, so it depends on getSource having run for the same data.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.WarningMessage;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.warning.WarningCodeUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.FacetSortControllerSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class PairwiseComparisonsTableView extends TableBasedView  {
	
	/**
	 * Text colour applied to the adjusted-significance cell of each row whose adjusted
	 * significance is below the significance level.
	 */
	private static final Color SIGCOLOR = new Color(240,192,1);
	
	/**
	 * Column resource keys in the order the table shows them; customizeTable translates them for
	 * the column sort and the numeric column list.
	 */
	static final String[] columns = {
		"TestStatistic",
		"StandardError",
		"StandardTestStatistic",
		"Sig",
		"AdjSig"
		};
	
	/**
	 * Variable names of the emitted source: the row key, the translated column title and the
	 * formatted cell text, passed to the superclass as row, column and set-type cell variables.
	 */
	static final String[] names = {"sample","colVar1","cellValue"};
	private static final int SAMPLE1_INDEX = 0;
	private static final int SAMPLE2_INDEX = 1;
	
	/**
	 * Prefix joined with a suffix chosen per algorithm to form the footnote resource key.
	 */
	private static final String CAPTION="TableCaption";
	
	private List<String> sigRowList= new ArrayList<String>(); // Used to keep track of cells thare are significant
	private HashMap<String, String> rowMessageMap = new HashMap<String, String>(); // Used to keep track of cells which should have superscript added
	private HashMap<String, String> messageAffixMap= new HashMap<String, String>(); // Used to keep track the map of messages and affix numbers
	private HashMap<String, String> relabelmap= new HashMap<String, String>(); // Used to keep track the relabel
	/**
	 * Numbered list of distinct help messages, one "\nN.  message" entry per new message, appended
	 * after the footnote.
	 */
	private String warningMessages="";
	protected PairwiseComparisonsTableView (DataModel dataModel) 
	{
		super(ViewType.NPAR_PAIRWISECOMPARISONS, dataModel, 
			new String[] { names[0] }, 
			new String[] { names[1] }, 
			new String[] { names[2] },
			new VariableType[] { VariableType.SET }
			);
	}

	@Override
	protected Source getSource(Locale currentLocale) throws VisualizationException
	{
		sigRowList.clear(); // Clear out the sigRowList because the change to data model
		rowMessageMap.clear();
		messageAffixMap.clear();
		warningMessages="";
		
		// Keys are display-label pairs in both orders, so the lookup below matches whichever order
		// a row uses.
		HashMap<String, String> helpMap = buildHelpMessages(currentLocale);
		List<String[]> la = new ArrayList<String[]>(); 	
		// The first two entries of each row identify the compared samples; the remaining entries
		// are statistics, with the last one read as the adjusted significance.
		SimpleTable st = PairwiseComparisonsView.getPairwiseResultSimpleTable(dataModel, "Content");
		List<String[]> rl = st.getRowList();
		
		LinkedHashMap<String, Double>sample1ValueMap = getSample1ValueMap();
		// Sample names in PairwiseInfo order, so position i holds the name for sample index i.
		String[] sampleNames = sample1ValueMap.keySet().toArray(new String[sample1ValueMap.size()]);
		List<String[]> rltmp = rl;
		// Example: names "0","1","3" leave a gap, so for independent samples the rows keep their
		// raw codes, which getDisplayLabels later resolves to value labels.
		if(dataModel.getNparModel().getSelectedAlgorithm().getClassification()==Algorithm.AlgorithmClassfication.Independent_Samples && hasMissingValue(sampleNames)){
			//keep the original rows for independent samples with missing sample values.
		}else{
			rltmp = copyRows(rl, sampleNames);
		}
		rl = sortRowList(rltmp,new Sample1Comparator(sample1ValueMap));
		
		String[] columnTitles = new String[st.getColumnNames().length];
		
		for (int i=0; i<columnTitles.length; i++)
			columnTitles[i] = PairwiseComparisonsView.getI18nString(st.getColumnNames()[i], currentLocale);

		for (int x = 0; x < rl.size(); x++)
		{
			String [] row = rl.get(x);

			// The header uses display labels, while the key stored in the table uses the raw
			// identifiers; relabelmap links the two for relabelForSuperColumn.
			StringBuilder rowHeader = new StringBuilder();
			
			String displayLables0 = getDisplayLabels(row[0]);
			String displayLables1 = getDisplayLabels(row[1]);
			rowHeader.append(displayLables0).append("-").append(displayLables1);
			
			StringBuilder groups = new StringBuilder();
			groups.append(row[0]).append("-").append(row[1]);
			
			// Map the row key to its display label
			String relabel = rowHeader.toString();
			relabelmap.put(groups.toString(),relabel );
			
			// Get message for the group
			if(helpMap.keySet().contains(relabel)){
				String msg = helpMap.get(relabel);
				rowMessageMap.put(groups.toString(),msg);
				// Affix numbers follow first appearance: pairs carrying messages X, X, Y give X
				// "1" and Y "2", and warningMessages becomes "\n1.  X\n2.  Y".
				if(messageAffixMap.get(msg)==null){
					messageAffixMap.put(msg, (messageAffixMap.size()+1)+"");
					warningMessages = warningMessages+"\n"+messageAffixMap.size()+".  "+msg;
				}
				
			}
			
			// Null or empty cells produce no triple; "__MISSING__" is shown as "." and any other
			// value is formatted for the output locale.
			for (int i=2; i<columnTitles.length; i++) // Ignore the first two columns
			{		
				if (row[i] != null && row[i].length() != 0)
				{
					if (row[i].equals("__MISSING__"))
						la.add(new String[] {groups.toString(), columnTitles[i], "."});
					else
					{
						la.add(new String [] {groups.toString(), columnTitles[i], FormatUtil.getFormattedValue(this.dataModel.getOutputLocale(), row[i],0,Integer.MAX_VALUE,3,3)});
					}
				}
			}
			
			// keep track of sig
			if(isSignificant(row[columnTitles.length-1], this.dataModel.getNparModel().getSigLevel())){
				sigRowList.add(groups.toString());
			}
		}
		
		
		return new ArraySource( names,la,"tableSource");	
	}
	

	/**
	 * Expects integer strings in ascending order and returns false when there are none. Example:
	 * "0","1","3" gives 3-0+1 = 4 > 3, so true. Any list whose first name is not "0" is also true.
	 */
	private boolean hasMissingValue( String[] snames ){

		if(snames.length==0)
			return false;
		
		int maxIndex = Integer.parseInt(snames[snames.length-1]);
		int minIndex = Integer.parseInt(snames[0]);
		
		if(minIndex!=0)
			return true;
		else
			return (maxIndex-minIndex+1>snames.length);
	}
	
	/**
	 * Applies relabelmap as the display format of the row variable, so each "a-b" key is shown as
	 * its display-label header.
	 */
	private void relabelForSuperColumn( VisualizationSpecification spec, Locale currentLocale )
	{
		FormatSpecification formatSpec = FormatUtil.CreateFormatSpecFromStrMap(relabelmap);
		
		VariableSpecification rowVar =  (VariableSpecification)spec.getSpecification("row");
		
		rowVar.setDisplayFormatChild(formatSpec);
	}
	
	//copy original rows into a new list with sample names as row names.
	private List<String[]> copyRows(List<String[]> originalRows, String[] snames)
	{
		List<String[]> nrl = new ArrayList<String[]>(originalRows.size());
		for(String[] elements : originalRows){
			String[] ne = new String[elements.length];
			System.arraycopy(elements, 0, ne, 0, elements.length);
			if(ne.length>=2){
				ne[0] = snames[Integer.parseInt(ne[0])];
				ne[1] = snames[Integer.parseInt(ne[1])];
			}
			nrl.add(ne);
		}			
		return nrl;
	}
	
	/**
	 * First swaps the two identifiers inside each row array of cl so that the smaller one, by
	 * comparator, comes first. Rows are then grouped by that first identifier, the groups are
	 * sorted, and each group is emitted sorted by its second identifier. Within a group, rows
	 * sharing a second identifier collapse to the last one seen.
	 */
	private List<String[]> sortRowList( List<String[]> cl, Sample1Comparator comparator)
	{

		List<String[]> orderedlist = new ArrayList<String[]>();
		Map<String, List<String[]>> mapByflag1= new HashMap<String, List<String[]>>();
		
		for(String[] elements : cl){
			if(comparator.compare(elements[0], elements[1])>0){
				String tmp = elements[0];
				elements[0] = elements[1];
				elements[1] = tmp;
			}
			
			String flage1 = elements[0];
			List<String[]> bl = mapByflag1.get(flage1);
			if(null==bl){
				bl = new ArrayList<String[]>();
				mapByflag1.put(flage1, bl);
			}
			
			bl.add(elements);							
		}			
		
			
		ArrayList<String> flage1List = new ArrayList<String>(mapByflag1.keySet());
		Collections.sort(flage1List,comparator);
			
		for(String flage1: flage1List){
			
			List<String[]> bl = mapByflag1.get(flage1);
			Map<String, String[]>rowMapByFlage2 = new HashMap<String, String []>();
			
			for(String[] row : bl){					
				rowMapByFlage2.put(row[1], row);
			}
				
			ArrayList<String> flage2List = new ArrayList<String>(rowMapByFlage2.keySet());
			Collections.sort(flage2List, comparator);
			
			for(String flage2 : flage2List){
				
				String[] v = rowMapByFlage2.get(flage2);
				
				orderedlist.add(v);											
			}			
		}
		
		return orderedlist;
	}
	
	/**
	 * PairwiseInfo must have exactly two rows, with labels in the first and numeric values in the
	 * second; otherwise the method returns null. Insertion order follows the label row.
	 */
	private LinkedHashMap<String, Double> getSample1ValueMap()
	{
		SimpleTable st1 = PairwiseComparisonsView.getPairwiseResultSimpleTable(dataModel,"PairwiseInfo");
		
		if(st1.getRowList().size()!=2)
			return null;
		
		LinkedHashMap<String, Double> snameMap = new LinkedHashMap<String, Double>();
		
		String[] labels = st1.getRowList().get(0);
		String[] values = st1.getRowList().get(1);
		
		for(int i =0;i<labels.length;i++){
			snameMap.put(labels[i], Double.parseDouble(values[i]));
		}
		
		return snameMap;
	}
	
	/**
	 * For related samples the label is a field name that is shown by its display name. For
	 * independent samples it is an integer code mapped through the value labels of the field at
	 * "fieldIndex". Any other case, or a missing field or index, returns the label unchanged.
	 */
	private String getDisplayLabels( String label ) 
	{
		Algorithm algor = dataModel.getNparModel().getSelectedAlgorithm();
		
		switch( algor.getClassification() )
		{
			case Related_Samples:
			{
				DataField df = dataModel.getDataField(label, true);
				if (df == null)
					return label;
				else
					return df.getDisplayName();
			}
			case Independent_Samples:	
			{
				StructuredTable st = algor.getStructuredTables().get("PairwiseResult");
				String vlindex = st.getAttributeValueByName("fieldIndex");
				if (vlindex == null)
					return label;
				return dataModel.getFieldValueLabel(Integer.parseInt(vlindex), Integer.parseInt(label));
			}				
			default:
				return label;
		}		
	}
	
	/**
	 * Configures column order, numeric columns, the sort controller, the row title, the footnote,
	 * a 100 pt minimum height and cell styling from the state that getSource recorded.
	 */
	@Override
	protected void customizeTable(VisualizationSpecification spec, Locale currentLocale) throws VisualizationException
	{
		String[] customSort = new String[columns.length];
		
		for (int i=0; i<customSort.length; i++)
			customSort[i] = PairwiseComparisonsView.getI18nString(columns[i], currentLocale);
		
		FacetTableUtil.setCustomVariableSort(spec, "column", Arrays.asList(customSort));
		
		
		
		ArrayList<String[]> colList = new ArrayList<String[]>();
		
		for (int i = 0; i < customSort.length; i ++)
		{
			colList.add(new String []{customSort[i]});
		}

		FacetTableUtil.setNumberColumns(ViewUtil.findGraphSpecification(spec, 0), colList);
		
		
		// Right padding keeps the row headers clear of the sort controller attached just below.
		setPaddingForSortController(spec);
		
		GraphSpecification graphSpec = spec.findDescendantsOfType(GraphSpecification.class)[0];
		spec.addInteraction(new FacetSortControllerSpecification(graphSpec)); // Attach to the graphspecification
		
		// Set the row dimension title
		FacetTableUtil.setRowDimensionText(graphSpec, PairwiseComparisonsView.getI18nString("Sample1", currentLocale)+"-"+PairwiseComparisonsView.getI18nString("Sample2", currentLocale), 1, true);
		
		// Add footnote at the end
		String formatedFootnote = getFootnote(currentLocale);
		if(this.warningMessages!=null && this.warningMessages.length()>0)
			formatedFootnote = formatedFootnote +"\n"+warningMessages;
		ViewUtil.addLabel(spec, false, graphSpec, TextAlignmentType.LEFT, formatedFootnote, null, true);
		
		GraphSpecification gs = spec.findDescendantsOfType(GraphSpecification.class)[0];
				
		LocationSpecification lsSpec = new LocationSpecification(LocationPartType.HEIGHT);
		lsSpec.setMin(new Length(100,UnitType.PT));
		gs.addLocation(lsSpec);

		// Set cel level styles
		if(this.sigRowList.size()>0){
			setSignificantColor(spec, sigRowList, currentLocale);
		}
		
		if(this.rowMessageMap.size()>0){
			setAffix(spec,rowMessageMap, this.messageAffixMap, currentLocale);
		}
		
		// Relabel the categories
		relabelForSuperColumn(spec, currentLocale);
	}
	
	
	/**
	 * Gives the major ticks of the first axis of the first facet level 15px of right padding,
	 * creating a style when that axis has none; it does nothing when there are no facet levels.
	 */
	@Override
	protected void setPaddingForSortController(	VisualizationSpecification spec )
	{
		FacetLevelSpecification[] flls = ((GraphSpecification)spec.getSpecification("graph")).getFacetLayoutChild().getFacetLevels();
		if (flls != null && flls.length > 0)
		{
			StyleSpecification style = flls[0].getAxis()[0].getMajorTickChild().getMainStyle();
			if (style != null)
				style.setPaddingRight(new Length("15px"));
			else
			{
				style = new StyleSpecification();
				style.setPaddingRight(new Length("15px"));
				flls[0].getAxis()[0].getMajorTickChild().setMainStyle(style);
			}
		}
	}
	
	/**
	 * Picks a caption key by algorithm and fills in the significance level, formatted for the
	 * output locale. Algorithms not listed get an empty footnote.
	 */
	private String getFootnote( Locale locale )
	{
		Algorithm algor = dataModel.getNparModel().getSelectedAlgorithm();
		
		String sigLevel = FormatUtil.getFormattedValue(dataModel.getOutputLocale(),Double.valueOf(dataModel.getNparModel().getSigLevel()),0,Integer.MAX_VALUE,2,2);
		
		switch( algor.getName() )
		{
			case RCochransQ:
			case RFriedmansTwoWayByRanks:
			case RKendallsCoefficient:
			case IKruskalWallis:
			case IMedian:
					return PairwiseComparisonsView.getI18nString(CAPTION+"CFKKM",new String []{sigLevel}, locale); 
			case IJonckheereTerpstra:
					return PairwiseComparisonsView.getI18nString(CAPTION+"J",new String []{sigLevel}, locale); 
			default:
				return "";
		}
		
	}
	
	/**
	 * Targets only the cells where the translated "AdjSig" column meets one of the given row keys,
	 * wrapped as a single intersection inside a union.
	 */
	private void setSignificantColor( VisualizationSpecification spec, List<String> cellValueList, Locale currentLocale )
	{
		if(null == cellValueList || cellValueList.size()==0)
			return;
		
		WhereSpecification colWhere = new WhereSpecification(
				(VariableSpecification)spec.getSpecification("column"), 
					new String [] {PairwiseComparisonsView.getI18nString("AdjSig", currentLocale)});
		
		WhereSpecification cellWhere = new WhereSpecification(
				(VariableSpecification)spec.getSpecification("row"),
					cellValueList.toArray(new String [cellValueList.size()]));
		
		IntersectSpecification intersect = new IntersectSpecification();
		
		intersect.addWhere(colWhere);
		intersect.addWhere(cellWhere);
		
		UnionSpecification union = new UnionSpecification();
		
		union.addIntersect(intersect);
		
		StyleSpecification style = new StyleSpecification();
		style.setColor(SIGCOLOR);
		
		GraphSpecification graphSpec = ViewUtil.findGraphSpecification(spec, 0);
		
		FacetTableUtil.setCellProperties(graphSpec, union, style, false, FacetTableUtil.findElementSpecification(graphSpec, 0));
			
	}
	
	/**
	 * Non-numeric text such as "__MISSING__" or an empty value counts as not significant.
	 */
	private boolean isSignificant( String sigString, double sigLevel)
	{
		try{
		if(sigLevel>Double.parseDouble(sigString))
			return true;
		else
			return false;
		}catch(NumberFormatException exception) {
			return false;
		}
		
	}
	
	/**
	 * Only messages whose group is exactly two ";"-separated identifiers are kept. Each is stored
	 * under both "a-b" and "b-a" display-label keys, and a later message for the same pair
	 * replaces an earlier one.
	 */
	private HashMap<String, String> buildHelpMessages(Locale currentLocale)
	{
		HashMap<String, String> hm = new HashMap<String,String>();
		Algorithm algorithm = this.dataModel.getNparModel().getSelectedAlgorithm();
		
		if(null== algorithm)
			return hm;
		
        List<WarningMessage> warningMessages = WarningMessage.makeWarningMessagesFromAlgorithm(algorithm, WarningMessageFilterFactory.getPairwiseViewWarningMessageFilter());
		List<WarningMessage> helpMessages = WarningMessage.getHelpMessages(warningMessages);
		
		if (null == helpMessages || helpMessages.size() == 0)
		{
			return hm;
		}
		
		for (int i = 0; i < helpMessages.size(); i++)
		{
			WarningMessage helpMessage = helpMessages.get(i);
			
			String[] formatedParams = null;
			List<String> params = helpMessage.getParameters();
			if(null != params && params.size()>0){
				formatedParams = getFormatedParameters(params,currentLocale);
			}
			
			String msg = WarningCodeUtil.getLocalizedHelpMessage(helpMessage.getCode(), formatedParams, currentLocale);
			String group = helpMessage.getGroup();
			
			if(group !=null && group.split(";").length==2){
				String[] ss = group.split(";");
				String displayLables0 = getDisplayLabels(ss[0]);
				String displayLables1 = getDisplayLabels(ss[1]);
				
				hm.put(displayLables0+"-"+displayLables1, msg);
				hm.put(displayLables1+"-"+displayLables0, msg);// Add in the reverse direction
			}
		}
				
		return hm;
	}
	
	/**
	 * Integer strings are formatted without decimals, other numeric strings with three as both
	 * decimal settings, and anything else is passed through unchanged; for example "12", "0.5" and
	 * "n/a".
	 */
	private String[] getFormatedParameters(List<String> params, Locale currentLocale)
	{
		String[] formatedParams = new String [params.size()];
		
		for (int i = 0; i < params.size(); i++)	{
			
			String value = params.get(i);
			
			try
			{	
				Integer.parseInt(value);//test if it is an integer
				formatedParams[i] = FormatUtil.getFormattedValue(
						this.dataModel.getOutputLocale(), value, 0,Integer.MAX_VALUE,0,0);

			}
			catch (NumberFormatException e)
			{
				
				try{
					Double.parseDouble(value);//test if it is a double
					
					formatedParams[i] = FormatUtil.getFormattedValue(
							this.dataModel.getOutputLocale(), value, 3,3);
					
				}catch (NumberFormatException ee){
					
					formatedParams[i] = value;
				}
			}
		}
		
		return formatedParams;
	}
	
	/**
	 * For each row key that has a message, adds that message's number as a superscript affix to
	 * the row's translated "TestStatistic" cell. The helpMap argument holds row keys mapped to
	 * messages.
	 */
	private void setAffix( VisualizationSpecification spec, HashMap<String, String> helpMap,HashMap<String, String> messageAffixMap, Locale currentLocale )
	{
		GraphSpecification graphSpec = ViewUtil.findGraphSpecification(spec, 0);
		LabelingSpecification ls = FacetTableUtil.findLabelingSpecification(graphSpec, 0);
                
		Iterator it = helpMap.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry pair = (Map.Entry)it.next(); 
		
		WhereSpecification colWhere = new WhereSpecification(
				(VariableSpecification)spec.getSpecification("column"), 
					new String [] {PairwiseComparisonsView.getI18nString("TestStatistic", currentLocale)});
		
		WhereSpecification cellWhere = new WhereSpecification(
				(VariableSpecification)spec.getSpecification("row"),
					new String [] {(String)pair.getKey()});
		
		IntersectSpecification intersect = new IntersectSpecification();
		
		intersect.addWhere(colWhere);
		intersect.addWhere(cellWhere);
		
		UnionSpecification union = new UnionSpecification();
		
		union.addIntersect(intersect);

		FormatSpecification fs = new FormatSpecification();
		fs.addAffix(new AffixSpecification(messageAffixMap.get(pair.getValue()),true , TextPositionType.SUPERSCRIPT));

		FacetTableUtil.setCellProperties(graphSpec, union, fs, ls);
	    }
	}

	/**
	 * Orders sample names by their PairwiseInfo value. Every compared name must be a key of the
	 * map.
	 */
	class Sample1Comparator implements Comparator<String>
	{
		
		Map<String, Double> sample1ValueMap;

		Sample1Comparator(Map<String, Double> sample1ValueMap) 
		{
			this.sample1ValueMap = sample1ValueMap;
		}


		@Override
		public int compare(String o1, String o2) 
		{
			// Equal values fall back to comparing the names as strings, so distinct names never
			// compare as equal.
			int cp = sample1ValueMap.get(o1).compareTo(sample1ValueMap.get(o2));
			if(cp==0)
				return o1.compareTo(o2);
			else
				return cp;				
		}
		
	}
	


	}
