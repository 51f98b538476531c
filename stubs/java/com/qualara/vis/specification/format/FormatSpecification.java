// Stand-in for the visualization renderer: replaces its FormatSpecification, how values are shown:
// digits, affixes, relabelings, date and time parts.
package com.qualara.vis.specification.format;

import com.qualara.vis.specification.AbstractSpecification;

public class FormatSpecification extends AbstractSpecification {

    public void addAffix(AffixSpecification affix) { addChild(affix); }

    public void addNumberRuleSpecification(UnitRuleSpecification rule) { addChild(rule); }

    public void addRelabeling(RelabelSpecification relabel) { addChild(relabel); }

    public RelabelSpecification[] getRelabeling() { return getChildren(RelabelSpecification.class); }

    public String getSeparaterCharacters() { return getString("separaterCharacters"); }

    public void setSeparaterCharacters(String separators) { put("separaterCharacters", separators); }

    public void setBaseFormat(DateTimeType format) { put("baseFormat", format); }

    public void setDayType(DayRepresentationType type) { put("dayType", type); }

    public void setHourFormat(HourRepresentationType format) { put("hourFormat", format); }

    public void setMdyOrder(MdyOrderType order) { put("mdyOrder", order); }

    public void setMonth(MonthRepresentationType month) { put("month", month); }

    public void setUseScientific(ScientificType scientific) { put("useScientific", scientific); }

    public void setMaximumFractionDigits(Integer digits) { put("maximumFractionDigits", digits); }

    public void setMinimumFractionDigits(Integer digits) { put("minimumFractionDigits", digits); }

    public void setMaximumIntegerDigits(Integer digits) { put("maximumIntegerDigits", digits); }

    public void setMinimumIntegerDigits(Integer digits) { put("minimumIntegerDigits", digits); }

    public void setPrefix(String prefix) { put("prefix", prefix); }

    public void setSuffix(String suffix) { put("suffix", suffix); }

    public void setScalingFactor(double factor) { put("scalingFactor", factor); }

    public void setUseGrouping(boolean grouping) { put("useGrouping", grouping); }

    public void setYearAbbreviation(boolean abbreviate) { put("yearAbbreviation", abbreviate); }

    public void setHourPadding(boolean padding) { put("hourPadding", padding); }

    public void setMinutePadding(boolean padding) { put("minutePadding", padding); }

    public void setSecondPadding(boolean padding) { put("secondPadding", padding); }

    public void setShowDay(boolean show) { put("showDay", show); }

    public void setShowDayOfWeek(boolean show) { put("showDayOfWeek", show); }

    public void setShowHour(boolean show) { put("showHour", show); }

    public void setShowMinute(boolean show) { put("showMinute", show); }

    public void setShowMonth(boolean show) { put("showMonth", show); }

    public void setShowQuarter(boolean show) { put("showQuarter", show); }

    public void setShowSecond(boolean show) { put("showSecond", show); }

    public void setShowWeek(boolean show) { put("showWeek", show); }

    public void setShowYear(boolean show) { put("showYear", show); }
}
