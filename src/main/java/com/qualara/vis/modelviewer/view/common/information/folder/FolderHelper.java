/*
 * Gives folder nodes shared access to the data model and the display locale, and turns raw
 * parameter values, dates and numbers into localized text. createBSParamInfo extracts a
 * parameter's values, formats them with a ValueFormat, and wraps the localized message in an
 * Information2 leaf. getAtomModelType resolves SPLIT and ENSEMBLE models to the type of the single
 * algorithm they wrap. findPredictiveSummaryFromSplit walks the split groups of the StatXML data
 * and collects the predictive summaries that a filter accepts.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.statxml.Attribute;
import com.qualara.vis.modelviewer.datamodel.statxml.ListValue;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.SplitGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;
import com.qualara.vis.modelviewer.datamodel.statxml.Value;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

@Copyright
class FolderHelper
{
    /**
     * Input dates are parsed with English day and month names, whatever the display locale is.
     */
    private static String INPUT_PATTERN = "EEE MMM dd HH:mm:ss yyyy";

    private static DateFormat INPUT_FORMAT = new SimpleDateFormat(
            INPUT_PATTERN, Locale.US);

    private final DataModel dataModel;

    private final Locale locale;

    public FolderHelper(final DataModel dataModel, final Locale locale)
    {
        this.dataModel = dataModel;
        this.locale = locale;
    }

    public DataModel getDataModel()
    {
        return dataModel;
    }

    public Locale getLocale()
    {
        // This getter falls back to the default locale; the message methods pass the raw field,
        // which may be null.
        if (locale == null)
            return Locale.getDefault();
        else
            return locale;
    }

    /**
     * Returns null for null or empty input, and an empty string when the text does not match
     * INPUT_PATTERN. Otherwise the date is shown in long date and long time style for getLocale().
     */
    public String localizeDate(final String nonLocalizedDateString)
    {
        if (null == nonLocalizedDateString || nonLocalizedDateString.length() == 0)
        {
            return null;
        } else
        {
            try
            {
                final Date date = INPUT_FORMAT.parse(nonLocalizedDateString);
                final DateFormat outputFormat = DateFormat.getDateTimeInstance(
                        DateFormat.LONG, DateFormat.LONG, getLocale());
                return outputFormat.format(date);
            } catch (final ParseException e)
            {
                return "";
            }
        }
    }

    /**
     * Keeps the number of decimals given in the input. For example, "1.50" has scale 2, so it is
     * formatted with exactly two fraction digits: "1.50" in an English locale and "1,50" in a
     * German one. Text that is not a number makes the BigDecimal constructor throw
     * NumberFormatException, which goes on to the caller.
     */
    public String localizeDouble(final String nonLocalizedDouble)
    {
        if (null == nonLocalizedDouble || nonLocalizedDouble.length() == 0)
        {
            return null;
        } else
        {
            final NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
            final BigDecimal bg = new BigDecimal(nonLocalizedDouble);
            final int scale = bg.scale();
            nf.setMaximumFractionDigits(scale);
            nf.setMinimumFractionDigits(scale);
            return nf.format(bg.doubleValue());
        }
    }

    /**
     * Returns null for null or empty input, and an empty string for text that is not an int, such
     * as "12.5" or a value outside the int range. In an English locale, "1234567" becomes
     * "1,234,567".
     */
    public String localizeInt(final String nonLocalizedInt)
    {
        if (null == nonLocalizedInt || nonLocalizedInt.length() == 0)
        {
            return null;
        } else
        {
            try
            {
                final int integer = Integer.parseInt(nonLocalizedInt);
                final NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
                return nf.format(integer);
            } catch (final NumberFormatException e)
            {
                return "";
            }
        }
    }

    /**
     * For SPLIT and ENSEMBLE models, the algorithm name is mapped first. If that gives ALM, NN,
     * TREE or GLMM, that type is returned; otherwise the type comes from the first value of the
     * CommonAnalyticComponentType parameter. Other model types are returned as they are.
     */
    public ModelType getAtomModelType()
    {
        final ModelType type = dataModel.getModelType();
        if (type == ModelType.SPLIT || type == ModelType.ENSEMBLE)
        {
            final String methodName = ViewUtil
                    .getMultipleModelAlgName(dataModel);
            final ModelType methodType = ModelType.getSingleModelType(methodName);
            if (methodType == ModelType.ALM
                    || methodType == ModelType.NN
                    || methodType == ModelType.TREE
                    || methodType == ModelType.GLMM)
            {
                return methodType;
            }

            final List<String> list = BSParameter.CommonAnalyticComponentType
                    .extractParameter(this);
            return ModelType.getSingleModelType(list.get(0));
        }
        return dataModel.getModelType();
    }

    /**
     * When the only argument prints as "true" or "false" in any case, that word is localized first
     * and the translated word is put into the message. For example, a Boolean.TRUE argument is
     * looked up under the key "true". Any other arguments are passed through unchanged.
     */
    public String getLocalizedMessage(final String key, Object[] arguments)
    {
        if (arguments != null && arguments.length == 1 && arguments[0] != null
            && (Boolean.TRUE.toString().equalsIgnoreCase(arguments[0].toString())
                || Boolean.FALSE.toString().equalsIgnoreCase(
                    arguments[0].toString())))
        {
            final String booleanKey = getLocalizedMessage(arguments[0].toString());
            return ModelViewerInternationalization.getLocalizedMessage(key,
                                                                       new Object[]{
                                                                               booleanKey},
                                                                       locale);
        }
        return ModelViewerInternationalization.getLocalizedMessage(key,
                                                                   arguments,
                                                                   locale);
    }

    public String getLocalizedMessage(final String value)
    {
        return ModelViewerInternationalization
                .getLocalizedMessage(value, locale);
    }

    /**
     *
     * @param listV  Input the value which has value and attr sub-value
     * @param result Store the fields output
     */
    public void extractFieldsFromListValue(ListValue listV, List<String> result)
    {
        // Appends each value's string in order. A ListValue with no values adds nothing, unlike in
        // extractFieldsFromStructuredValue.
        if (null != listV.getValueOb())
        {
            for (Value value : listV.getValueOb())
                result.add(value.getValue());
        }
    }

    /**
     *
     * @param structureV Input the value which has listvalue  sub-value
     * @param result Store the fields output
     */
    public void extractFieldsFromStructuredValue(StructuredValue structureV,
                                                 List<String> result)
    {
        // If the Fields attribute is absent, the search moves into the first structured value of
        // the SubjectSpec attribute, repeating as needed. If neither attribute exists, it stops
        // and leaves result unchanged.
        final Attribute att = structureV.getMapAttr().get("Fields");
        if (null == att)
        {
            final Attribute subjectSpec = structureV
                    .getAttribute("SubjectSpec");
            if (null == subjectSpec)
            {
                return;
            }
            extractFieldsFromStructuredValue(subjectSpec
                    .getStructureValue().get(0), result);
        }
        else
        {
            // A ListValue with no values still adds one empty string, so every ListValue adds at
            // least one entry to result.
            for (final ListValue listV : att
                    .getListValue())
            {
                if (null != listV.getValueOb())
                {
                    for (final Value value : listV.getValueOb())
                    {
                        result.add(value.getValue());
                    }
                } else
                {
                    result.add("");
                }
            }
        }
    }

    /**
     * The returned list mixes types and keeps the input order: a name the data model knows becomes
     * its Field, and an unknown name stays a String. Both kinds show through toString once wrapped
     * in Information2.
     */
    public List getFieldFromName(final List<String> fieldNameList)
    {
        final List fieldList = new LinkedList();
        for (final String fieldName : fieldNameList)
        {
            final Field field = dataModel.getField(fieldName);
            fieldList.add(field == null ? fieldName : field);
        }
        return fieldList;
    }

    /**
     * The formatted text becomes the only argument of the parameter's resource-key message. With
     * no extracted values, it returns an Information2 holding null; isAvailable rejects that, so
     * addTreeNode drops the row instead of showing an empty setting.
     */
    public Information2 createBSParamInfo(final BSParameter parameter,
                                          final ValueFormat format)
    {
        final List<String> paramList = parameter.extractParameter(this);
        if (paramList.size() > 0)
        {
            final String infoKey = parameter.getResourceKey();
            return new Information2(
                    getLocalizedMessage(infoKey,
                                        new String[]{format.format(parameter,
                                                                   paramList)}));
        } else
        {
            return new Information2(null);
        }
    }

    /**
     * Uses the first extracted value as it is, without localizing it.
     */
    public Information2 createBSParamInfo(final BSParameter parameter)
    {
        return createBSParamInfo(parameter, new ValueFormat()
        {
            public String format(BSParameter bsParameter, List<String> parameterValues)
            {
                return parameterValues.get(0);
            }
        });
    }

    /**
     * Skips null lists and null entries at every level and never returns null; with no split
     * groups the result is empty.
     */
    public List<PredictiveSummary> findPredictiveSummaryFromSplit(PredictiveSummaryFilter filter)
    {
        final List<PredictiveSummary> filteredSummary = new ArrayList<PredictiveSummary>();
        final List<SplitGroup> splitGroups = dataModel.getStatXML().getSplitGroups();
        if (splitGroups == null)
            return filteredSummary;

        for (final SplitGroup splitGroup : splitGroups)
        {
            final List<ModelSummary> modelSummarys = splitGroup.getModelSummarys();
            if (modelSummarys == null)
                continue;

            for (final ModelSummary modelSummary : modelSummarys)
            {
                if (modelSummary == null)
                    continue;
                final List<PredictiveSummary> summarys = modelSummary.getPredictiveSummarys();
                if (summarys == null)
                    continue;

                for (final PredictiveSummary summary : summarys)
                {
                    if (summary == null)
                        continue;

                    if (!filter.accept(summary))
                        continue;

                    filteredSummary.add(summary);
                }
            }
        }
        return filteredSummary;
    }
}
