package com.qualara.vis.modelviewer.util;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.variable.SetVariableNumericDisplayFormatAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.util.StringUtilities;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class FormatUtil {
	
	private static final int PERCENT = 100;
	
	/**
	 * Apply the format on the VariableSpecfication.    
	 * Set these parameters to null if you don't want to apply them.
	 * 
	 * @param spec VisualizationSpecification 
	 * @param variable the <code>VariableSpecification</code> to apply these parameters on.
	 * @param prefix the prefix of the format or <code>null</code>.
	 * @param suffix the suffix of the format or <code>null</code>.
	 * @param minFractionDigits the minimum number of fraction digits of the format or <code>null</code>.
	 * @param maxFractionDigits the maximum number of fraction digits of the format or <code>null</code>.
	 */
	static void applyNumericDisplayFormat(VisualizationSpecification spec ,VariableSpecification variable , String prefix, final String suffix, Integer minFractionDigits, Integer maxFractionDigits) {
		try {
			// The action locates the variable by its id within the given specification.
			SetVariableNumericDisplayFormatAction action = new SetVariableNumericDisplayFormatAction(variable.getId(), prefix, suffix, minFractionDigits, maxFractionDigits);
			action.modify(spec);
		} catch (VisualizationException e) {
			// A failed modification is only printed and the specification stays as it was.
			e.printStackTrace();
		}
	}
	
	/**
	 * Set the fraction digits of the model variable. 
	 * 
	 * @param specification VisualizationSpecification 
	 * @param variable the <code>VariableSpecification</code> to apply these parameters on.
	 * @param minFractionDigits the minimum number of fraction digits of the format or <code>null</code>.
	 * @param maxFractionDigits the maximum number of fraction digits of the format or <code>null</code>.
	 */
	public static void applyNumericDisplayFormat(VisualizationSpecification specification ,VariableSpecification variable, Integer minFractionDigits, Integer maxFractionDigits) {
		applyNumericDisplayFormat( specification , variable , null, null, minFractionDigits, maxFractionDigits);
	}
	
	/**
	 * Applies a numeric format to a labeling or major ticks specification. 
	 * 
	 * @param spec the labeling or major ticks specification to apply the format to.
	 * @param prefix the prefix of the format or <code>null</code>.
	 * @param suffix the suffix of the format or <code>null</code>.
	 * @param minFractionDigits the minimum number of fraction digits of the format or <code>null</code>.
	 * @param maxFractionDigits the maximum number of fraction digits of the format or <code>null</code>.
	 */
	public static void applyNumericDisplayFormat(Specification spec , String prefix, final String suffix, Integer minFractionDigits, Integer maxFractionDigits) {
		FormatSpecification formatSpec = new FormatSpecification();
		if (prefix != null){
			formatSpec.setPrefix(prefix);
		}
		if (suffix  != null){
			formatSpec.setSuffix(suffix);
		}
		// Fraction digits are set even when null, unlike prefix and suffix.
		formatSpec.setMinimumFractionDigits(minFractionDigits);
		formatSpec.setMaximumFractionDigits(maxFractionDigits);
		
		// Specifications other than labeling or major ticks are left unchanged and the built
		// format is discarded.
		if (spec instanceof LabelingSpecification){
			LabelingSpecification labels = (LabelingSpecification) spec;
			labels.setFormatChild(formatSpec);
		} else if (spec instanceof MajorTicksSpecification){
			MajorTicksSpecification majorTicks = (MajorTicksSpecification) spec;
			majorTicks.setLabelFormatChild(formatSpec);
		}
	}

	/**
	 * Calculate a value/total, with minFractionDigits, maxFractionDigits
	 * @param value the value.
	 * @param total the total.
	 * @param minFractionDigits the minimum number of fraction digits of the format.
	 * @param maxFractionDigits the maximum number of fraction digits of the format.
	 * @return a formatted percentage.
	 */
	public static String calculateFormattedPercent(Locale locale, Object value, Object total, final int minFractionDigits, final int maxFractionDigits){
		
		final NumberFormat format = NumberFormat.getNumberInstance(locale);
		
		format.setMinimumFractionDigits(minFractionDigits);
		format.setMaximumFractionDigits(maxFractionDigits);
		double d_value = 0;
		double d_total = 0;
		try{
			
			// Types other than String, Double, Float or Integer leave the value at 0.
			if (value instanceof String){
				d_value = StringUtilities.parseDouble((String)value);
			} else if (value instanceof Double){
				d_value = (Double)value;
			} else if (value instanceof Float){
				d_value = (Float)value;
			} else if (value instanceof Integer)
			{
				d_value = (Integer)value;
			}
			
			if (total  instanceof String){
				d_total = StringUtilities.parseDouble((String)total);
			} else if (total  instanceof Double){
				d_total = (Double)total;
			} else if (total instanceof Float){
				d_total = (Float)total;
			} else if (total instanceof Integer)
			{
				d_total = (Integer)total;
			}	
			
			// A zero total gives an empty string rather than an infinite or NaN percentage.
			if (d_total == 0){
				return "";
			}
			// The ratio is scaled by 100 before formatting, so 1 of 4 with two fraction digits
			// gives "25.00%" in an English locale.
			String sValue = format.format(d_value/d_total*PERCENT);
			sValue += "%";
			return sValue;
				
		} catch (Exception ex){
			// Any parse failure falls back to a formatted zero percentage with the same fraction
			// digits.
			String value1 = "0";
			String sValue = getFormattedValue(locale, value1, minFractionDigits, maxFractionDigits );
			
			//TODO remove hardcoded %
			sValue = sValue + "%";
			return sValue;

		}		
	}
	
	public static String getFormattedValue(final Locale aLocale, final Object value, final int minFractionDigits, final int maxFractionDigits){
		// A null locale falls back to the default locale.
		final NumberFormat format = (aLocale!=null)? NumberFormat.getNumberInstance(aLocale):NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(minFractionDigits);
		format.setMaximumFractionDigits(maxFractionDigits);
		return getNumberFormattedValue( value, format);

	}
	
	public static  String getFormattedValue(final Locale aLocale, final Object value, final int minIntegerDigits , final int maxIntegerDigits , final int minFractionDigits, final int maxFractionDigits){
		final NumberFormat format = (aLocale!=null)? NumberFormat.getNumberInstance(aLocale):NumberFormat.getNumberInstance();
		format.setMinimumIntegerDigits(minIntegerDigits);
		format.setMaximumIntegerDigits(maxIntegerDigits);
		format.setMinimumFractionDigits(minFractionDigits);
		format.setMaximumFractionDigits(maxFractionDigits);
		return getNumberFormattedValue( value, format);
	}

	public static  String getFormattedValue(final Object value, final int minFractionDigits, final int maxFractionDigits){
		return getFormattedValue(null, value, minFractionDigits, maxFractionDigits);
	}
	
	private static String getNumberFormattedValue(Object value, NumberFormat format)
	{
		double d_value = 0;
		try {
			if (value instanceof String){
				d_value = StringUtilities.parseDouble((String)value);
			} else if (value instanceof Double){
				d_value = (Double)value;
			} else if (value instanceof Float){
				d_value = (Float)value;
			} else if (value instanceof Integer)
			{
				d_value = (Integer)value;
			}	
		} catch (NumberFormatException e) {
			// Unparseable text yields the string form of NaN instead of throwing.
			return String.valueOf(Double.NaN);
		}		
		return format.format(d_value);
	}

	/**
	 * Returns an array from a string which it's parameters are separated by space.
	 * Parameters that contains space are surrounded with quotes and if a quote it needs to be escaped with back slash.
	 * Back slash needs to be escaped with back slash.
	 * 
	 * @param str the string.
	 * @return a string array.
	 */
	public static String[] getArrayFromSpaceSeparatedString(String str){
		if ( null == str ){
			return null;
		}
		
		str = str.trim();
		
		// if the array is empty, return an empty array.
		if ( str.length() == 0 ){
			// A blank or all-whitespace input gives an empty array, while null input gives null.
			return new String[0];
		}
		
		if ( !str.contains("\"")){
			// Without quotes, any run of whitespace separates items, so "a  b" yields two items
			// and no empty ones.
			return str.split("\\s+"); // split by one or more spaces (\\s+)
		}
		// Once any quote appears, every item must be quoted, so the whole trimmed string has to
		// start and end with a quote.
		if ( !str.startsWith("\"") || !str.endsWith("\"")){
			throw new IllegalArgumentException("faile to parse string: " + str);
		}
		
		List<String> arrayList = new ArrayList<String>();
		StringBuilder sb = null;
		for( int i = 0; i < str.length(); i++ ){
			char c = str.charAt(i);
			// A char value of 0 marks the end of the string, so the last character always counts
			// as a closing quote.
			char nextC = i == ( str.length() - 1 ) ? (char)0 :  str.charAt(i+1);
			
			// A backslash consumes the next character too; only a backslash or a quote after it is
			// kept, any other escaped character is dropped.
			if ( c != '\"' && nextC != (char)0 ){ // if not a quote or a terminating quote.
				if ( c == '\\'){
					if ( nextC == '\\'){
						sb.append('\\');
					} else if (nextC == '\"'){
						sb.append('\"');
					}
					i++;
				} else if ( !Character.isSpaceChar(c) || sb != null ){ // ignore spacebar if no a word is being built.
					sb.append(c);
				}
			} else { // if a quote
				// Quotes alternate between opening and closing a word, so "\"a b\" \"c\"" yields
				// "a b" and "c".
				if ( sb == null ){ // if start a word
					sb = new StringBuilder();
				} else { // end a word.
					arrayList.add(sb.toString());
					sb = null;
				}
			}
		}
		return arrayList.toArray(new String[arrayList.size()]);
	}

	/**
	 * Converts a string which it's parameters are separated by semi colon and returns a string array
	 * 
	 * @param str the string.
	 * @return an array of strings.
	 */
	public static String[] getStringArrayFromSemiColonSeparatedString(String str){
		
		if ( null == str ){
			return null;
		}
		
		if( str.trim().equals("") ){
			return new String[0];
		}
		
		List<String> arrayList = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		for( int i = 0; i < str.length() ;){

			char c = str.charAt(i);
			
			// A backslash is literal unless followed by another backslash or a semicolon; "a\;b;c"
			// yields "a;b" and "c".
			if ( c == '\\' ){ // special char
				i++;
				// A trailing lone backslash is kept as a literal backslash.
				char nextC = i < str.length() ? str.charAt(i) : (char)0;
				if ( nextC == '\\'){
					sb.append("\\");
					i++;
				} else if ( nextC == ';') {
					sb.append(";");
					i++;
				} else {
					sb.append("\\");
				}
			} else if ( c == ';' ){ // separator
				
				arrayList.add(sb.toString());
				
				sb = new StringBuilder();
				
				// skip white spaces at first:
				do {
					i++;
					if (i < str.length()){
						c = str.charAt(i);
						if (!Character.isSpaceChar(c)){
							break;
						}
					}

				} while (i < str.length());
				
			} else {
				sb.append(c);
				i++;
			}
		}
		
		// The last item is always added, so a trailing semicolon produces a final empty item.
		arrayList.add(sb.toString());
		
		return arrayList.toArray(new String[arrayList.size()]);
	}
	
	public static void setVariableLabel(VariableSpecification var ,String label){
		var.setLabel(label);
	}
	
	public static void setVariableRelabeling(VisualizationSpecification spec , String varId , Map<String, String> relabel){
		final VariableSpecification var = ActionHelper.getVariableByID(spec, varId);
		// The relabel map replaces the variable's display format child with one that holds only
		// relabelings.
		var.setDisplayFormatChild(CreateFormatSpecFromStrMap(relabel));
	}

	public static FormatSpecification CreateFormatSpecFromStrMap(Map<String, String> relabel)
	{
		FormatSpecification formatSpec = new FormatSpecification();
		// One relabeling is added per map entry, in the map's iteration order.
		for (Map.Entry<String, String> entry : relabel.entrySet()) {
			formatSpec.addRelabeling(new RelabelSpecification(entry.getKey() , entry.getValue()));
		}
		return formatSpec;
	}	
	/**
	 * Returns a comma separated list from a given string and "and" for the last item.
	 * @param formattedStringArray the given string array.
	 * @return a comma separated list.
	 */
	public static String transferArrayToValueList(String[] formattedStringArray) {
		if (formattedStringArray.length == 1) {
			return formattedStringArray[0];
		} else {
			String ans;
			// Two items join with " and "; earlier items are prepended with commas, so {a,b,c}
			// gives "a, b and c".
			ans = formattedStringArray[formattedStringArray.length - 2] + " and " + formattedStringArray[formattedStringArray.length - 1];
			
			for (int i = formattedStringArray.length - 3;i >= 0; i--) {
				ans = formattedStringArray[i] + ", " + ans;
			}
			return ans;
		}
	}

	/**
	 * Returns the items of a given string array joined by the given separator.
	 * @param formattedStringArray the given string array.
	 * @param aSeparator the separator placed between the items.
	 * @return a separated list.
	 */
	public static String transferArrayToSimpleSeparatedList( String[] formattedStringArray, String aSeparator)
	{
		// A single item is returned without any separator.
		if ( formattedStringArray.length == 1 )
		{
			return formattedStringArray[0];
		}
		StringBuffer ans = new StringBuffer();
		ans.append( formattedStringArray[0] );
		
		for ( int i = 1; i < formattedStringArray.length; i++)
		{
			ans.append( aSeparator );
			ans.append( formattedStringArray[i] );
		}
		return ans.toString();
	}

	/**
	 * Return <code>true</code> if the given string value is a missing data.
	 */
	public static boolean isMissingValue(String aValue)
	{
		if ( null == aValue )
		{
			throw new IllegalArgumentException( "The given value is null!" );
		}
		// Missing data is marked by this exact sentinel text and compared case-sensitively.
		return aValue.equals( "__MISSING__" );
	}
	

}
