/*
 * Builds a table of the first subject's records for a GLMM model from the model's statistical XML
 * diagnostics, with one extra row that gives the number of levels of each field. makeView decides
 * whether the view can exist at all. getSource picks one of two builders, depending on whether the
 * repeated-measures covariance is a Kronecker product. Each builder emits five-string rows: row
 * id, row dimension, field display name, column dimension and cell value. While building, they set
 * coordiTargets, addCaptionForTop10 and hasSubject, which customizeTable, customizeNumericalCell
 * and the specification getters read later. When there are no subject fields but message 26
 * exists, a message specification replaces the table.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMMessages;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMStatXMLBuilder;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.FieldInfo;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.SegmentData;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredData;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ----------------------------------------------------------------------------- Generalized Linear Mixed Model: Data
 * Structure Table
 * -----------------------------------------------------------------------------
 */
@Copyright
public class GLMMDataStructureTableView extends TableBasedView
{
    /**
     * Model read from the data model at construction; its model ID selects the matching PMML model
     * when the source is built.
     */
    GLMMModel glmmModel;
    /**
     * Target of the model; whether it is single, numerical-trials or neither decides how many
     * target columns each record row gets.
     */
    GLMMTarget target;
    /**
     * Set to true by either source builder when the first subject has more than 10 records and the
     * table is cut to 10; customizeTable then adds the top-10 caption as a footnote.
     */
    private boolean addCaptionForTop10 = false;
    /**
     * Target coordinates stored by the most recent source build; in the multi-target case
     * customizeNumericalCell reads its first two entries, so it is only usable after a build.
     */
    List<Coordinates> coordiTargets;
    /**
     * Set to true by getSubjects when the segment lists at least one subject field; decides
     * between the table and the message-26 view, and whether message 26 becomes a footnote.
     */
    private boolean hasSubject = false;

    /**
     * Prefix of per-record row ids, giving "row0" up to "row9" because the builders emit at most
     * 10 records.
     */
    public static final String ROW = "row";
    /**
     * ROWDIM2 tags rows that hold one record's values, and ROWDIM1 tags the single "rowlevel" row
     * of level totals; both are keys of relabelRowDim1.
     */
    public static final String ROWDIM2 = "rowdim2";
    public static final String ROWDIM1 = "rowdim1";

    /**
     * Column-group keys: _1 holds subject fields and _2 repeated measures; _3 holds the target, or
     * the second Kronecker effect when _4 carries the target.
     */
    public static final String COLUMNDIM2_1 = "columnDim2_1";
    public static final String COLUMNDIM2_2 = "columnDim2_2";
    public static final String COLUMNDIM2_3 = "columnDim2_3";
    public static final String COLUMNDIM2_4 = "columnDim2_4";

    /**
     * Variable-name arrays handed to the superclass constructor by makeView.
     */
    private static final String[] rowVars = {"rowVars", "superRowVars"};
    private static final String[] columnVars = {"columnVar", "superColumnVar"};
    private static final String[] valueVars = {"valueVar"};

    /**
     * Lists the five variables in the same order as the entries of every String[] row built by the
     * source builders: row id, row dimension, field, column dimension, value.
     */
    private static final String[] names = {"rowVars", "superRowVars", "columnVar", "superColumnVar", "valueVar"};

    /**
     * Map dimension keys to message keys; addRelabelToVariableSpecification turns the message keys
     * into localized labels for the row and column variables.
     */
    private final Map<String, String> relabelRowDim1 = new HashMap<String, String>();
    private final Map<String, String> relabelColumnDim2 = new HashMap<String, String>();

    /**
     * Constructor.
     *
     * @param model the data model used to generate the view.
     */
    protected GLMMDataStructureTableView(DataModel model, String[] rowVars, String[] columnVars,
            String[] valueVars, VariableType[] variableTypes)
    {
        // Both branches below put their relabel keys into the maps, so the maps are complete
        // before any customization runs.
        super(ViewType.GLMM_DATA_STRUCTURE, model, rowVars, columnVars, valueVars, variableTypes);
        glmmModel = model.getGLMMModel();
        target = glmmModel.getTarget();

        // In the Kronecker product case the repeated-measures group splits into two effect
        // columns, so the target moves to the fourth column group.
        if (GLMMStatXMLBuilder.isKroneckerProdCov(model))
        {
            // Initialize relabel
            relabelRowDim1.put(ROWDIM2, "GLMMDataStructureRowDataForFirstSubject");
            // Same row labels as the non-Kronecker branch; only the column labels differ.
            relabelRowDim1.put(ROWDIM1, "GLMMDataStructureRowTotalNumberOfLevel");
            relabelColumnDim2.put(COLUMNDIM2_1, "GLMMDataStructureColumnSubjects");
            // use sub-effect's name instead of "Repeated Measures" when the covariance type on repeated measures is
            // kroneck_product.
            relabelColumnDim2.put(COLUMNDIM2_2, "GLMMKPCovTabViewEffectName0");
            // The two effect columns use effect-name message keys instead of the single
            // repeated-measures heading.
            relabelColumnDim2.put(COLUMNDIM2_3, "GLMMKPCovTabViewEffectName1");
            relabelColumnDim2.put(COLUMNDIM2_4, "GLMMDataStructureColumnTarget");
        }
        else
        {
            // Initialize relabel
            relabelRowDim1.put(ROWDIM2, "GLMMDataStructureRowDataForFirstSubject");
            // Three column groups here: subjects, repeated measures and target.
            relabelRowDim1.put(ROWDIM1, "GLMMDataStructureRowTotalNumberOfLevel");
            relabelColumnDim2.put(COLUMNDIM2_1, "GLMMDataStructureColumnSubjects");
            relabelColumnDim2.put(COLUMNDIM2_2, "GLMMDataStructureColumnRepeatedMeasures");
            relabelColumnDim2.put(COLUMNDIM2_3, "GLMMDataStructureColumnTarget");
        }
    }

    /**
     * Static factory method for making the view. If there is no data read yet or the model is not yet built, this
     * method returns a null.
     *
     * @param model the data model used to generate the view.
     * @return the view produced (can be null).
     */
    public static View makeView(DataModel model)
    {
        // Each guard below returns null when the XML, the matching PMML model or its diagnostics
        // are absent, so callers must handle a null view.
        String id = model.getGLMMModel().getModelID();
        StatXML statXML = model.getStatXML();
        if (statXML == null)
        {
            return null;
        }
        PMMLModel pmml = statXML.getPMMLModel(id);
        if (pmml == null)
        {
            return null;
        }
        List modelDiagnosticsList = pmml.getModelDiagnostics();
        if (modelDiagnosticsList == null || modelDiagnosticsList.size() == 0)
        {
            return null;
        }
        // Only the first diagnostics block is looked at, the same one both source builders read.
        ModelDiagnostics modelDiagnostic = (ModelDiagnostics) modelDiagnosticsList.get(0);
        List<StructuredData> structuredDataList = modelDiagnostic
                .getStructuredDatas("firstSubjectRecordsForDataStructure");

        // When first-subject records exist, the view needs subject fields or message 26; with no
        // records, only message 26 allows the view. For example, records with an empty field list
        // and no message 26 give null.
        if (structuredDataList != null && structuredDataList.size() != 0)
        {
            StructuredData structuredData = structuredDataList.get(0);

            SegmentData segData = structuredData.getSegmentDatas().get(0);

            List<FieldInfo> subjects = segData.getSegmentInfo().getFieldInfos();
            // The segment info of the first segment is dereferenced without a null check here, so
            // it must be present whenever records exist.
            if ((subjects == null || subjects.size() == 0)
                    && !GLMMMessages.hasMessage(model, 26))
            {
                return null;
            }
        }
        else if (!GLMMMessages.hasMessage(model, 26))
        {
            return null;
        }
        // The static row, column and value name arrays are used, with a single SET variable type.
        return new GLMMDataStructureTableView(model, rowVars, columnVars, valueVars,
                new VariableType[] { VariableType.SET });
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
    {
        // The base specification is built first and returned unchanged unless the message-only
        // case below applies.
        VisualizationSpecification spec = super.getSpecification(locale);
        // With no subject fields and message 26 present, the table is replaced by the message text
        // laid out under the same title and subtitle as the table.
        if (!hasSubject && GLMMMessages.hasMessage(dataModel, 26))
        {
            VisualizationSpecification vs = makeNoViewSpecification(GLMMMessages.getFormattedMessage(
                    dataModel, 26));
            // The message frame is the first frame of the no-view specification; it is wrapped so
            // it can be placed relative to the titles.
            ContainerFrameSpecification container = ViewUtil.packFramesInContainer(true, false,
                    vs.getFrameSpecifications()[0]);
            ContainerFrameSpecification titles = ViewUtil.packFramesInContainer(true, true,
                    createTitleFrames(vs, locale));
            // Anchors the top of the message container to the title container, so the message sits
            // directly below the titles.
            container.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, titles, true));
            vs.addFrame(titles);
            vs.addFrame(container);
            return vs;
        }
        return spec;
    }

    private Source genSrc(Locale locale) throws VisualizationException
    {
        // Rows accumulate here; if no PMML model matches the ID or the diagnostics are missing,
        // the source is returned with no rows.
        List rowsList = new ArrayList();
        String modelID = glmmModel.getModelID();
        // Every PMML model is scanned, and only the one whose ID matches the GLMM model
        // contributes rows.
        for (Object pmmlModel1 : dataModel.getStatXML().getPmmlModels())
        {
            PMMLModel pmmlModel = (PMMLModel) pmmlModel1;
            if (pmmlModel.getModelID().equals(modelID))
            {
                List modelDiagnosticsList = pmmlModel.getModelDiagnostics();
                if (null != modelDiagnosticsList && modelDiagnosticsList.size() > 0)
                {
                    ModelDiagnostics modelDiagnostic = (ModelDiagnostics) modelDiagnosticsList.get(0);
                    List<StructuredData> structuredDataList = modelDiagnostic
                            .getStructuredDatas("firstSubjectRecordsForDataStructure");
                    if (null != structuredDataList && structuredDataList.size() > 0)
                    {
                        StructuredData structuredData = structuredDataList.get(0);
                        SegmentData segData = structuredData.getSegmentDatas().get(0);
                        // getSubjects also sets hasSubject as a side effect, which later
                        // customization relies on.
                        List subjects = getSubjects(segData);
                        // Repeated-measures and target coordinates come from the first coordinates
                        // group with each ID, or an empty list when none exists.
                        List coordinates = getCoordinates(segData.getMultiData(), "repeatedMeasures");
                        coordiTargets = getCoordinates(segData.getMultiData(), "target");
                        // show at most 10 records of the first subject
                        int maxRows = new Double((structuredData.getCounts().getTotalFreq())).intValue();
                        if (maxRows > 10)
                        {
                            maxRows = 10;
                            addCaptionForTop10 = true;
                        }
                        // For each record, cells are added in order: subject fields, then repeated
                        // measures, then target. Every coordinate array is indexed by the record
                        // number, so it needs at least maxRows entries.
                        for (int idxRow = 0; idxRow < maxRows; idxRow++)
                        {
                            for (Object subject1 : subjects)
                            {
                                FieldInfo subject = (FieldInfo) subject1;
                                // The subject value is the field's single value, taken unformatted
                                // and repeated on every record row.
                                rowsList.add(new String[] { ROW + idxRow, ROWDIM2,
                                        valueToDisplayValue(subject.getFieldName()), COLUMNDIM2_1,
                                        subject.getFieldValue() });
                            }
                            for (Object coordinate1 : coordinates)
                            {
                                Coordinates coordinate = (Coordinates) coordinate1;
                                rowsList.add(new String[] { ROW + idxRow, ROWDIM2,
                                        valueToDisplayValue(coordinate.getField()), COLUMNDIM2_2,
                                        fieldFormat(coordinate.getField(), coordinate.getArray().toStringArray()[idxRow]) });
                            }
                            // A single target shows only the first target coordinate.
                            if (target.isSingleTarget())
                            {
                                rowsList.add(new String[] {
                                        ROW + idxRow,
                                        ROWDIM2,
                                        valueToDisplayValue(coordiTargets.get(0).getField()),
                                        COLUMNDIM2_3,
                                        fieldFormat(coordiTargets.get(0).getField(),coordiTargets.get(0).getArray()
                                                .toStringArray()[idxRow]) });
                            } else if(target.isNumericalTrials()){
                                String targetFieldName = target
                                        .getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName);
                                for (Coordinates coordiTarget : coordiTargets) {
                                    // only show the target field
                                    if (coordiTarget.getField().equals(targetFieldName)) {
                                        rowsList.add(new String[]{
                                                ROW + idxRow,
                                                ROWDIM2,
                                                valueToDisplayValue(targetFieldName),
                                                COLUMNDIM2_3,
                                                fieldFormat(targetFieldName,
                                                        coordiTarget.getArray().toStringArray()[idxRow])});
                                    }
                                }
                            }
                            else
                            {
                                // Otherwise two target coordinates are shown, with the target
                                // field first. If the second coordinate is the target field,
                                // indexes 1 then 0 are emitted; otherwise 0 then 1. At least two
                                // target coordinates must exist.
                                if (coordiTargets.get(1).getField().equals(target
                                        .getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName)))
                                {
                                    for (int i = 1; i >= 0; i--)
                                    {
                                        rowsList.add(new String[] {
                                                ROW + idxRow,
                                                ROWDIM2,
                                                valueToDisplayValue(coordiTargets.get(i).getField()),
                                                COLUMNDIM2_3,
                                                fieldFormat(coordiTargets.get(i).getField(),                                                coordiTargets.get(i).getArray().toStringArray()[idxRow]) });
                                    }
                                }
                                else
                                {
                                    for (int i = 0; i < 2; i++)
                                    {
                                        rowsList.add(new String[] {
                                                ROW + idxRow,
                                                ROWDIM2,
                                                valueToDisplayValue(coordiTargets.get(i).getField()),
                                                COLUMNDIM2_3,
                                                fieldFormat(coordiTargets.get(i).getField(),coordiTargets.get(i).getArray().toStringArray()[idxRow])});
                                    }
                                }
                            }
                        }
                        // After the record rows comes one "rowlevel" row, holding each subject
                        // field's level count from getTotalNumber.
                        for (Object subject : subjects)
                        {
                            FieldInfo sub = (FieldInfo) subject;
                            rowsList.add(new String[] { "rowlevel", ROWDIM1, valueToDisplayValue(sub.getFieldName()),
                                    COLUMNDIM2_1, getTotalNumber(sub.getFieldName()) });
                        }
                        for (Object coordinate2 : coordinates)
                        {
                            Coordinates coordinate = (Coordinates) coordinate2;
                            rowsList.add(new String[] { "rowlevel", ROWDIM1,
                                    valueToDisplayValue(coordinate.getField()), COLUMNDIM2_2,
                                    getTotalNumber(coordinate.getField()) });
                        }
                        // Target columns get an empty cell in the level-count row; a level count
                        // is only given for subject and repeated-measures fields.
                        if (target.isSingleTarget())
                        {
                            rowsList.add(new String[] { "rowlevel", ROWDIM1,
                                    valueToDisplayValue(coordiTargets.get(0).getField()), COLUMNDIM2_3, "" });
                        }
                        else
                        {
                            // Numerical trials again keep only the target-field column, matching
                            // the record rows above so the table columns line up.
                            if(target.isNumericalTrials()){
                                String targetFieldName = target
                                        .getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName);
                                for (Coordinates coordiTarget : coordiTargets) {
                                    // only show the target field
                                    if (coordiTarget.getField().equals(targetFieldName)) {
                                        rowsList.add(new String[]{
                                                "rowlevel",
                                                ROWDIM1,
                                                valueToDisplayValue(coordiTarget.getField()),
                                                COLUMNDIM2_3,
                                                ""});
                                    }
                                }
                            }
                            else{
                                // In the remaining case, every target coordinate gets an empty
                                // level cell.
                                for (Coordinates coordiTarget : coordiTargets)
                                {
                                    rowsList.add(new String[] { "rowlevel", ROWDIM1,
                                            valueToDisplayValue(coordiTarget.getField()), COLUMNDIM2_3, "" });
                                }
                            }
                        }
                    }
                }
            }
        }
        // Rows follow the layout of names; the source name is "tableSource".
        return new ArraySource(names, rowsList, "tableSource");
    }

    // build table view data with repeated measure field(s) of the Kronecker product covariance type.
    private Source genSrc4KroneckerProdCov(Locale locale) throws VisualizationException
    {
        // Same layout as genSrc, except that the repeated-measures coordinates are split across
        // two column groups by effect, and the target uses COLUMNDIM2_4.
        List rowsList = new ArrayList();
        String modelID = glmmModel.getModelID();
        List pmmlModels = dataModel.getStatXML().getPmmlModels();
        // Output arrays filled by the call below: the names of the two effects and how many
        // coordinates belong to each.
        String[] effectNames = { "", "" };
        int[] effectFieldsCn = { 0, 0 };

        // get Kronecker product covariance effect names and field counts
        GLMMStatXMLBuilder.getKroneckerProdCovEffectNamesAndFieldCn(dataModel, effectNames, effectFieldsCn);

        for (Object pmmlModel2 : pmmlModels)
        {
            PMMLModel pmmlModel = (PMMLModel) pmmlModel2;
            if (pmmlModel.getModelID().equals(modelID))
            {
                List modelDiagnosticsList = pmmlModel.getModelDiagnostics();
                if (null != modelDiagnosticsList && modelDiagnosticsList.size() > 0)
                {
                    ModelDiagnostics modelDiagnostic = (ModelDiagnostics) modelDiagnosticsList.get(0);
                    List<StructuredData> structuredDataList = modelDiagnostic
                            .getStructuredDatas("firstSubjectRecordsForDataStructure");

                    if (null != structuredDataList && structuredDataList.size() > 0)
                    {
                        StructuredData structuredData = structuredDataList.get(0);
                        SegmentData segData = structuredData.getSegmentDatas().get(0);
                        List subjects = getSubjects(segData);
                        List coordinates = getCoordinates(segData.getMultiData(), "repeatedMeasures");
                        // Coordinates are read exactly as in genSrc; the split by effect happens
                        // when rows are emitted.
                        coordiTargets = getCoordinates(segData.getMultiData(), "target");

                        // show at most 10 records of the first subject
                        int maxRows = new Double((structuredData.getCounts().getTotalFreq())).intValue();
                        // The same 10-record cap and caption flag apply as in genSrc.
                        if (maxRows > 10)
                        {
                            maxRows = 10;
                            addCaptionForTop10 = true;
                        }
                        for (int idxRow = 0; idxRow < maxRows; idxRow++)
                        {
                            for (Object subject : subjects)
                            {
                                FieldInfo sub = (FieldInfo) subject;
                                rowsList.add(new String[] { ROW + idxRow, ROWDIM2,
                                        valueToDisplayValue(sub.getFieldName()), COLUMNDIM2_1, sub.getFieldValue() });
                            }
                            // Coordinates are assumed to be ordered with the first effect's fields
                            // first. For example, with counts {2,1} and three coordinates, indexes
                            // 0 and 1 go to COLUMNDIM2_2 and index 2 goes to COLUMNDIM2_3.
                            for (int ix = 0; ix < coordinates.size(); ix++)
                            {
                                Coordinates coordinate = (Coordinates) coordinates.get(ix);
                                if (ix < effectFieldsCn[0])
                                {
                                    rowsList.add(new String[] { ROW + idxRow, ROWDIM2,
                                            valueToDisplayValue(coordinate.getField()), COLUMNDIM2_2,
                                            fieldFormat(coordinate.getField(), coordinate.getArray().toStringArray()[idxRow]) });
                                }
                                else
                                {
                                    rowsList.add(new String[] { ROW + idxRow, ROWDIM2,
                                            valueToDisplayValue(coordinate.getField()), COLUMNDIM2_3,
                                            fieldFormat(coordinate.getField(), coordinate.getArray().toStringArray()[idxRow]) });
                                }
                            }
                            // The target branches mirror genSrc, with COLUMNDIM2_4 as the column
                            // key.
                            if (target.isSingleTarget())
                            {
                                rowsList.add(new String[] {
                                        ROW + idxRow,
                                        ROWDIM2,
                                        valueToDisplayValue(coordiTargets.get(0).getField()),
                                        COLUMNDIM2_4,
                                        fieldFormat(coordiTargets.get(0).getField(),coordiTargets.get(0).getArray()
                                                .toStringArray()[idxRow]) });
                            } else if(target.isNumericalTrials()){
                                String targetFieldName = target
                                        .getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName);
                                for (Coordinates coordiTarget : coordiTargets) {
                                    // only show the target field
                                    if (coordiTarget.getField().equals(targetFieldName)) {
                                        rowsList.add(new String[]{
                                                ROW + idxRow,
                                                ROWDIM2,
                                                valueToDisplayValue(targetFieldName),
                                                COLUMNDIM2_4,
                                                fieldFormat(targetFieldName,
                                                        coordiTarget.getArray().toStringArray()[idxRow])});
                                    }
                                }
                            }
                            else
                            {
                                // Puts the target field first when it is the second coordinate, as
                                // in genSrc; two target coordinates are required.
                                if (coordiTargets.get(1).getField().equals(target
                                        .getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName)))
                                {
                                    for (int i = 1; i >= 0; i--)
                                    {
                                        rowsList.add(new String[] {
                                                ROW + idxRow,
                                                ROWDIM2,
                                                valueToDisplayValue(coordiTargets.get(i).getField()),
                                                COLUMNDIM2_4,
                                                fieldFormat(coordiTargets.get(i).getField(),coordiTargets.get(i).getArray()
                                                        .toStringArray()[idxRow]) });
                                    }
                                }
                                else
                                {
                                    for (int i = 0; i < 2; i++)
                                    {
                                        rowsList.add(new String[] {
                                                ROW + idxRow,
                                                ROWDIM2,
                                                valueToDisplayValue(coordiTargets.get(i).getField()),
                                                COLUMNDIM2_4,
                                                fieldFormat(coordiTargets.get(i).getField(),coordiTargets.get(i).getArray().toStringArray()[idxRow])});
                                    }
                                }
                            }
                        }
                        // The level-count row uses the same effect split as the record rows, so
                        // each total lands under its field's column group.
                        for (Object subject : subjects)
                        {
                            FieldInfo sub = (FieldInfo) subject;
                            rowsList.add(new String[] { "rowlevel", ROWDIM1, valueToDisplayValue(sub.getFieldName()),
                                    COLUMNDIM2_1, getTotalNumber(sub.getFieldName()) });
                        }
                        for (int ix = 0; ix < coordinates.size(); ix++)
                        {
                            Coordinates coordinate = (Coordinates) coordinates.get(ix);
                            if (ix < effectFieldsCn[0])
                            {
                                rowsList.add(new String[] { "rowlevel", ROWDIM1,
                                        valueToDisplayValue(coordinate.getField()), COLUMNDIM2_2,
                                        getTotalNumber(coordinate.getField()) });
                            }
                            else
                            {
                                rowsList.add(new String[] { "rowlevel", ROWDIM1,
                                        valueToDisplayValue(coordinate.getField()), COLUMNDIM2_3,
                                        getTotalNumber(coordinate.getField()) });
                            }
                        }
                        // Target columns again get empty level cells, under COLUMNDIM2_4.
                        if (target.isSingleTarget())
                        {
                            rowsList.add(new String[] { "rowlevel", ROWDIM1,
                                    valueToDisplayValue(coordiTargets.get(0).getField()), COLUMNDIM2_4, "" });
                        }
                        else
                        {
                            if(target.isNumericalTrials()){
                                String targetFieldName = target
                                        .getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName);
                                for (Coordinates coordiTarget : coordiTargets) {
                                    // only show the target field
                                    if (coordiTarget.getField().equals(targetFieldName)) {
                                        rowsList.add(new String[]{
                                                "rowlevel",
                                                ROWDIM1,
                                                valueToDisplayValue(coordiTarget.getField()),
                                                COLUMNDIM2_4,
                                                ""});
                                    }
                                }
                            }
                            else{
                                for (Coordinates coordiTarget : coordiTargets)
                                {
                                    rowsList.add(new String[] { "rowlevel", ROWDIM1,
                                            valueToDisplayValue(coordiTarget.getField()), COLUMNDIM2_4, "" });
                                }
                            }
                        }
                    }
                }
            }
        }
        return new ArraySource(names, rowsList, "tableSource");
    }

    /**
     * Get the data source representing the data that makes up the view.
     *
     * @param locale languages that need to be located
     * @return the source of the data.
     * @throws VisualizationException could not create data source
     * @pre none.
     * @post none.
     */
    @Override
    protected Source getSource(Locale locale) throws VisualizationException
    {
        // The same Kronecker test as the constructor picks the builder, so the rows use the column
        // keys that the relabel maps were filled with.
        return GLMMStatXMLBuilder.isKroneckerProdCov(dataModel) ? genSrc4KroneckerProdCov(locale) : genSrc(locale);
    }

    private String fieldFormat(String fieldName, String value)
    {
        // Formats a raw cell value with the data model's per-field formatting helper.
        return dataModel.getFieldFormatHelper().formatTableSource(fieldName, value);
    }

    private String valueToDisplayValue(String value)
    {
        // Maps a field name to the display name the data model holds for it.
        return dataModel.getDisplayName(value);
    }

    private String getTotalNumber(String fieldName)
    {
        // Gives the size of the field's value list as text, for example "3" for a field with
        // values A, B and C; it gives null when the data model has no field with that name.
        Field field = dataModel.getDataField(fieldName);
        if (null != field)
        {
            return (new Integer(field.getValues().size())).toString();
        }
        return null;
    }

    /**
     * Returns an empty list when the multivariate data or the named group is missing. Otherwise it
     * returns the coordinates of the first group with that ID.
     */
    private List<Coordinates> getCoordinates(MultivariateData multiData, String id)
    {
        List<Coordinates> coordinatesList = new ArrayList<Coordinates>();
        if (null == multiData)
        {
            return coordinatesList;
        }
        List listCoordinatesGroup = multiData.getCoordinatesGroupList(id);
        if (null == listCoordinatesGroup || listCoordinatesGroup.size() == 0)
        {
            return coordinatesList;
        }
        CoordinatesGroup cg = (CoordinatesGroup) listCoordinatesGroup.get(0);
        List list0 = cg.getCoordinates();
        return list0;
    }

    /**
     * Returns an empty list for a null segment. Otherwise it returns the segment's field-info list
     * and sets hasSubject when that list is non-empty; the flag is only ever set to true here.
     */
    private List<FieldInfo> getSubjects(SegmentData segData)
    {
        List<FieldInfo> resultList = new ArrayList<FieldInfo>();
        if (null == segData)
        {
            return resultList;
        }
        List list = segData.getSegmentInfo().getFieldInfos();
        if (list.size() > 0)
        {
            hasSubject = true;
        }
        return list;
    }

    /**
     * Modify the thumbnail specification.
     *
     * @param spec  the specification to be modified.
     * @param langs the languages in which the specification is to be localized.
     * @post none.
     */
    @Override
    protected void customizeTableForThumbnail(VisualizationSpecification spec, Locale langs)
            throws VisualizationException
    {
        // Blanks the table corner and hides the row axis at index 1, so only the relabeled row
        // dimension shows.
        GraphSpecification gs = ViewUtil.findGraphSpecification(spec, 0);
        FacetTableUtil.setCornerText(gs, " ");
        FacetTableUtil.hideAxis(spec, FacetType.ROW, 1);

        // relabel the row and column dimensions with localized names
        addRelabelToVariableSpecification(spec, relabelRowDim1, "row1", langs);
        // Row and column headers are relabeled through the "row1" and "column1" variables, using
        // the maps filled in the constructor.
        addRelabelToVariableSpecification(spec, relabelColumnDim2, "column1", langs);

        // right-align the numerical cells
        customizeNumericalCell(spec, langs);
    }

    /**
     * @param spec The users specification
     * @pre none
     * @post none
     * @throws VisualizationException For implementors.
     */
    @Override
    protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException
    {
        // The full table starts from the thumbnail customization and then adds layout, titles and
        // footnotes on top.
        customizeTableForThumbnail(spec, locale);
        GraphSpecification gs = ViewUtil.findGraphSpecification(spec, 0);

        // use as much horizontal space as possible
        gs.addLocation(ViewUtil.createLocationSpecification(LocationPartType.LEFT, new Length("0%")));
        gs.addLocation(ViewUtil.createLocationSpecification(LocationPartType.RIGHT, new Length("100%")));
        // package the title and graph frames into a container so they
        // are centered and one above the other.
        ContainerFrameSpecification titles = ViewUtil.packFramesInContainer(true, true, createTitleFrames(spec, locale));
        // The title container is anchored above the graph container, so the titles sit directly
        // over the table.
        ContainerFrameSpecification cfs = ViewUtil.packFramesInContainer(true, false, gs);
        cfs.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, titles, true));
        spec.addFrame(titles);
        spec.addFrame(cfs);

        // Footnote lines are collected in order: trials caption, top-10 caption, then message 26.
        List TextSpecificationList = new ArrayList();

        if (target.isNumericalTrials())
        {
            // The fixed trials value comes from the "TrialsValue" build-setting parameter and is
            // inserted into the caption message.
            String ntrials = dataModel.getStatXML().getBuildSettings().getParameter("TrialsValue").getValue();
            String[] ntrialsArray = { ntrials };
            TextSpecificationList.add(new TextSpecification(ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMDataStructureCaptionForFixNumber", ntrialsArray, locale)));
        }
        if (addCaptionForTop10)
        {
            // A newline entry separates the top-10 caption from the trials caption when both are
            // shown.
            if (TextSpecificationList.size() == 1)
            {
                TextSpecificationList.add(new TextSpecification("\n"));
            }
            TextSpecificationList.add(new TextSpecification(ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMDataStructureCaptionForDisplayTop10", locale)));
        }
        // When subjects exist, message 26 is shown as a footnote instead of replacing the table.
        if (hasSubject && GLMMMessages.hasMessage(dataModel, 26))
        {
            GLMMMessages.addMessageText(dataModel, 26, TextSpecificationList);
        }
        // A footnote is added only when at least one caption was collected.
        if (TextSpecificationList.size() > 0)
            ViewUtil.addFootNote(spec, TextAlignmentType.LEFT, gs, (TextSpecification[]) TextSpecificationList
                    .toArray(new TextSpecification[TextSpecificationList.size()]));
    }

    private void addRelabelToVariableSpecification(VisualizationSpecification spec, Map<String, String> relabelDim,
            String variableName, Locale locale)
    {
        // With no locale, the raw message keys themselves become the labels.
        if (null == locale)
        {
            FormatUtil.setVariableRelabeling(spec, variableName, relabelDim);
        }
        else
        {
            // Each non-null message key is localized, and entries with null values are left out.
            // The relabeling is reapplied after each entry, so the last call carries the full
            // translated map, and an empty map leads to no call at all.
            Map transRelabelDim = new HashMap();
            for (Iterator iterator = relabelDim.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (value != null)
                {
                    String localized = ModelViewerInternationalization.getLocalizedMessage(value, locale);
                    transRelabelDim.put(key, localized);
                }
                FormatUtil.setVariableRelabeling(spec, variableName, transRelabelDim);
            }
        }
    }

    private FrameSpecification[] createTitleFrames(VisualizationSpecification spec, Locale locale)
    {
        // The subtitle message gets the target's display name as its parameter.
        String[] bundleText = { target.getDisplayName() };
        String title = ModelViewerInternationalization.getLocalizedMessage("GLMMViewDataStructure", locale);
        String subtitle = ModelViewerInternationalization.getLocalizedMessage("GLMMDataStructureSubTitle", bundleText,
                locale);
        // Title
        LabelFrameSpecification subTitleFrame = ViewUtil.addLabel(spec, null, LocationPartType.TOP,
                LabelPurposeType.SUB_TITLE, subtitle, null, false);
        LabelFrameSpecification titleFrame = ViewUtil.addLabel(spec, subTitleFrame, LocationPartType.TOP,
                LabelPurposeType.TITLE, title, null, false);
        // limit the title width
        LocationSpecification width = ViewUtil.createLocationSpecification(LocationPartType.WIDTH, null);
        width.setMax(new Length(400f, UnitType.PX));
        titleFrame.addLocation(width);
        // Returned with the title first, then the subtitle, for packing into one container.
        return new FrameSpecification[] { titleFrame, subTitleFrame };
    }

    /**
     * Right-aligns two groups of cells: the target-related columns chosen below, and the cells
     * whose row value is ROW + 10.
     */
    private void customizeNumericalCell(VisualizationSpecification spec, Locale locale)
    {
        GraphSpecification gs = ViewUtil.findGraphSpecification(spec, 0);

        // If a cell contains the value, we'll right justify it to make the decimal places get lined up
        StyleSpecification styleSpec = new StyleSpecification();
        styleSpec.setTextAlignment(TextAlignmentType.RIGHT);

        UnionSpecification unionColumn = new UnionSpecification();
        IntersectSpecification interColumn = new IntersectSpecification();
        //column

        String[] column;
        // A single target selects the column named by the trials-field attribute, and numerical
        // trials the column named by the trials-number attribute. Otherwise the first two target
        // coordinates are used, which requires a source build with at least two target
        // coordinates.
        if (target.isSingleTarget()) {
            column = new String[]{valueToDisplayValue(target
                    .getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TrialsFieldName))};
        }else if(target.isNumericalTrials()){
            column = new String[]{valueToDisplayValue(target
                    .getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TrialsNum))};
        }else {
            column = new String[]{valueToDisplayValue(coordiTargets.get(0).getField()),
                    valueToDisplayValue(coordiTargets.get(1).getField())};
        }
        // Builds a where clause on the "column" variable that matches any of the chosen display
        // names.
        interColumn.addWhere(new WhereSpecification((VariableSpecification) spec.getSpecification("column"),
                column));
        unionColumn.addIntersect(interColumn);
        //row values10
        UnionSpecification unionRows = new UnionSpecification();
        IntersectSpecification interRows = new IntersectSpecification();
        // Builds a where clause on the "row" variable that matches the single row id "row10".
        interRows.addWhere(new WhereSpecification((VariableSpecification) spec.getSpecification("row"),
                new String[] { ROW + 10 }));
        unionRows.addIntersect(interRows);

        // The same right-alignment style is applied to both selections, using the first labeling
        // specification of the graph.
        FacetTableUtil.setCellProperties(gs, unionColumn, styleSpec, false, FacetTableUtil
                .findLabelingSpecification(gs, 0));
        FacetTableUtil.setCellProperties(gs, unionRows, styleSpec, false, FacetTableUtil.findLabelingSpecification(gs,
                0));
    }

    /**
     * Returns the visualization specification to be used for GLMM Data Structure thumbnail.
     *
     * @param locale languages that need to be localized
     * @return the visualization specification being used.
     * @throws VisualizationException for implementors
     * @pre none.
     * @post none.
     */
    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException
    {
        // For the thumbnail, the message-26 case gives a bare message specification without the
        // title frames that getSpecification adds.
        VisualizationSpecification vs = super.getSpecificationForThumbnail(locale);
        if (!hasSubject && GLMMMessages.hasMessage(dataModel, 26))
        {
            return makeNoViewSpecification(GLMMMessages.getFormattedMessage(dataModel,
                            26));
        }
        return vs;
    }

    /**
     * Get the rebuild method for a data model change. This view always uses a normal rebuild.
     *
     * @param type the type of the data model change
     * @return the rebuild method
     */
    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType type)
    {
        // Every kind of data model change leads to a normal rebuild.
        return RebuildMethod.NORMAL;
    }

    @Override
    public ComponentNavigation.Method getMethod()
    {
        // Navigation of this view's component uses scrolling.
        return ComponentNavigation.Method.SCROLL;
    }
}
