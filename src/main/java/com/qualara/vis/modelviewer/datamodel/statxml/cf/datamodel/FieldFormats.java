/*
 * Collects the output formats of a data model in five typed lists and indexes every one of them by
 * name in a single map, so a field can refer to a format by name and have it resolved through
 * getFormatByName. Each list setter both stores its list and registers its entries, so a name
 * becomes resolvable only once its list is set. The count and the four default names are plain
 * values held alongside.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A format informs how the values of the field should appear in the end.
 * <p>
 * Only outputs are supported, the formats here are used to decide on GUI display only.
 */
@ChildElement(childElement = { "cf.datamodel.NumberFormat", "cf.datamodel.DecoratedFormat", "cf.datamodel.DateFormat", "cf.datamodel.TimeFormat", "cf.datamodel.StringFormat" }, childElementType = { ChildType.list, ChildType.list, ChildType.list, ChildType.list, ChildType.list })
@Copyright
public class FieldFormats {

	private NonNegativeInteger count;

	private String defaultStringFormat; // these use the names for references
	private String defaultTimeFormat; // these use the names for references
	private String defaultDateFormat; // these use the names for references
	private String defaultNumberFormat; // these use the names for references

	private List<NumberFormat> numberFormatList;

	private List<DecoratedFormat> decoratedFormatList;

	private List<DateFormat> dateFormatList;

	private List<TimeFormat> timeFormatList;

	private List<StringFormat> stringFormatList;

	// One map serves all five kinds, so names share a single namespace: a later entry with the
	// same name replaces the earlier one, whatever its kind.
	private Map<String, OutputValueFormat> formatMap = new HashMap<>();

	// Returns null for a name that no list setter has registered.
	public OutputValueFormat getFormatByName(String name) {
		return formatMap.get(name);
	}

	public NonNegativeInteger getCount() {
		return count;
	}

	public void setCount(NonNegativeInteger count) {
		this.count = count;
	}

	public String getDefaultStringFormat() {
		return defaultStringFormat;
	}

	public void setDefaultStringFormat(String defaultStringFormat) {
		this.defaultStringFormat = defaultStringFormat;
	}

	public String getDefaultTimeFormat() {
		return defaultTimeFormat;
	}

	public void setDefaultTimeFormat(String defaultTimeFormat) {
		this.defaultTimeFormat = defaultTimeFormat;
	}

	public String getDefaultDateFormat() {
		return defaultDateFormat;
	}

	public void setDefaultDateFormat(String defaultDateFormat) {
		this.defaultDateFormat = defaultDateFormat;
	}

	public String getDefaultNumberFormat() {
		return defaultNumberFormat;
	}

	public void setDefaultNumberFormat(String defaultNumberFormat) {
		this.defaultNumberFormat = defaultNumberFormat;
	}

	public List<NumberFormat> getNumberFormats() {
		return numberFormatList;
	}

	public void setNumberFormatList(List<NumberFormat> numberFormatList) {
		this.numberFormatList = numberFormatList;
		// Entries are only added, never removed, so calling a setter again keeps names from the
		// previous list that are absent from the new one.
		addToMap(numberFormatList);
	}

	public List<DecoratedFormat> getDecoratedFormats() {
		return decoratedFormatList;
	}

	public void setDecoratedFormatList(List<DecoratedFormat> decoratedFormatList) {
		this.decoratedFormatList = decoratedFormatList;
		addToMap(decoratedFormatList);
	}

	public List<DateFormat> getDateFormats() {
		return dateFormatList;
	}

	public void setDateFormatList(List<DateFormat> dateFormatList) {
		this.dateFormatList = dateFormatList;
		addToMap(dateFormatList);
	}

	public List<TimeFormat> getTimeFormats() {
		return timeFormatList;
	}

	public void setTimeFormatList(List<TimeFormat> timeFormatList) {
		this.timeFormatList = timeFormatList;
		addToMap(timeFormatList);
	}

	public List<StringFormat> getStringFormats() {
		return stringFormatList;
	}

	public void setStringFormatList(List<StringFormat> stringFormatList) {
		this.stringFormatList = stringFormatList;
		addToMap(stringFormatList);
	}

	// The list must not be null, as it is iterated directly; for example a number format named n1
	// followed by a decorated format named n1 leaves the decorated one in the map.
	private void addToMap(List<? extends OutputValueFormat> list) {
		for (OutputValueFormat outputValueFormat : list) {
			this.formatMap.put(outputValueFormat.getName(), outputValueFormat);
		}
	}
}
