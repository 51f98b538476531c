/*
 * Opens the ensemble, ADP, NPAR and "other" samples through the model viewer and checks their view
 * names, the rows their shown views yield and parts of their specifications. Some tests edit a
 * sample's text before loading it, to cover a comment before the root element, a changed case
 * count or an extra PairwiseInfo row. The ADP step test also paints the main and auxiliary
 * components and reads their hit detectors, to see what each linked step actually draws. Rows are
 * pipe-joined strings from the Samples helpers, and Samples.errors must stay empty wherever it is
 * checked.
 */
package com.qualara.vis.modelviewer;

import static com.qualara.vis.modelviewer.Samples.names;
import static com.qualara.vis.modelviewer.Samples.rows;
import static com.qualara.vis.modelviewer.Samples.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;

import org.junit.Test;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanel;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;

/**
 * Ensemble, ADP, NPAR tests and "other" (mining schema only): each sample opens with the views its
 * view builder makes, and the shown view holds values from the file.
 */
public class ModelTypesSummaryTest
{
    @Test
    public void ensembleShowsAccuraciesFromStatXML() throws Exception
    {
        // The ensemble needs its StatXML companion as the second input, since the accuracies come
        // from it.
        ModelViewerImpl viewer = Samples.open("ensemble.xml", "ensemble-statxml.xml");
        assertEquals(Arrays.asList("EnsembleModelSummary", "PredictorImportance", "EnsemblePredictorFrequency",
                "EnsembleBaseModelAccuracyBoosting", "EnsembleBaseModelDetails", "Information"), names(viewer));
        View main = View.getShownView(viewer.getViews(), true);
        List<String> rows = rows(main, 0);
        // Row order is not fixed here, so each accuracy row is checked with contains.
        assertTrue(rows.toString(), rows.contains("Ensemble|0.82|col1|null"));
        assertTrue(rows.toString(), rows.contains("Reference model|0.75|col1|null"));
        assertTrue(rows.toString(), rows.contains("Naive model|0.5|col1|null"));
        assertEquals("Target: Y", text(main.getSpecification(Locale.ENGLISH), "gText"));
        // embeddedSource_1 must be a UserSourceSpecification.
        assertTrue(main.getSpecification(Locale.ENGLISH).getSpecification("embeddedSource_1") instanceof UserSourceSpecification);
        assertEquals(Arrays.asList("x2|X2|0.4|2|1", "x1|X1|0.6|1|1"),
                rows(View.getView("PredictorImportance", viewer.getViews()), 0));
        assertEquals("[]", Samples.errors.toString());
    }

    /** A comment before the root element leaves the model's top-level extensions (active and reference model) in use. */
    @Test
    public void ensembleWithCommentBeforeRootShowsReferenceAccuracy() throws Exception
    {
        // Only a comment is inserted before the root element, so any difference in the rows can
        // come only from how the document's top level is read.
        String pmml = new String(Samples.class.getResourceAsStream("samples/ensemble.xml").readAllBytes(),
                StandardCharsets.UTF_8).replace("<PMML ", "<!-- saved by hand -->\n<PMML ");
        // The errors are cleared and the error handler is attached before setInput, so only errors
        // raised while loading this edited file are counted.
        Samples.errors.clear();
        ModelViewerImpl viewer = (ModelViewerImpl) ModelViewer.make();
        viewer.getComponent();
        viewer.setErrorHandler(Samples.errorHandler);
        viewer.setInput(new StringReader(pmml), Samples.reader("ensemble-statxml.xml"));
        List<String> rows = rows(View.getShownView(viewer.getViews(), true), 0);
        assertTrue(rows.toString(), rows.contains("Ensemble|0.82|col1|null"));
        assertTrue(rows.toString(), rows.contains("Reference model|0.75|col1|null"));
        assertEquals("[]", Samples.errors.toString());
    }

    @Test
    public void adpShowsFieldProcessingCounts() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("adp.xml", null);
        assertEquals(Arrays.asList("Summary", "Fields", "StepSummary", "PredictorImportance", "fieldsTable",
                "FieldLink", "StepSummaryLinked"), names(viewer));
        View main = View.getShownView(viewer.getViews(), true);
        // Only the text after the last '|' of each summary row is kept, so the check ignores the
        // label columns.
        List<String> values = new ArrayList<String>();
        for (String row : rows(main, 0)) {
            values.add(row.substring(row.lastIndexOf('|') + 1));
        }
        // target, inputs, recommended, original, transformed, date/time, constructed, not used
        assertEquals(Arrays.asList("1", "2", "2", "1", "1", "0", "0", "0"), values);
        List<String> importance = rows(View.getShownView(viewer.getViews(), false), 0);
        // The first two auxiliary rows are recommended ("yes") fields, with predictive power 0.4
        // and then 0.6.
        assertTrue(importance.toString(), importance.get(0).startsWith("yes|0.4|"));
        assertTrue(importance.toString(), importance.get(1).startsWith("yes|0.6|"));
        // each recommended field's predictive power is drawn in its cell, with the field
        assertNotNull("no cell 0.4 x2 drawn", Samples.hit(Samples.component(viewer, false), null, "cell", "0.4 x2"));
        assertNotNull("no cell 0.6 x1_transformed drawn", Samples.hit(Samples.component(viewer, false), null, "cell", "0.6 x1_transformed"));
        assertEquals("[]", Samples.errors.toString());
    }

    /** Each of the nine steps linked from the ADP Step Summary draws its rows in Step Details, with the file's parameters. */
    @Test
    public void adpStepDetailsDrawEveryStep() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("adp-steps.xml", null);
        // StepSummary is shown in the main panel, so its step links are the HyperlinkPanels
        // searched below.
        viewer.showView("StepSummary", true);
        VisualizationComponent main = Samples.component(viewer, true);
        VisualizationComponent aux = Samples.component(viewer, false);
        // The main component is painted before its step links are collected.
        Samples.paint(main);
        Map<String, List<String>> drawn = new HashMap<String, List<String>>();
        for (HyperlinkPanel step : Samples.findAll(main.getJComponent(), HyperlinkPanel.class)) {
            // what the step link gaining the focus on a click does
            step.setThisSelected();
            // The auxiliary component is repainted after each selection, so its hit detector lists
            // only what that step drew.
            Samples.paint(aux);
            List<String> texts = new ArrayList<String>();
            for (HitInfo h : aux.getHitDetector().getItems())
                texts.add(h.getTextContent());
            // Entries are keyed by the step button's text, so links with the same label would
            // overwrite one another.
            drawn.put(Samples.find(step, JButton.class).getText(), texts);
        }
        // The twelve expected rows below name nine distinct steps, because Screening has three
        // rows and Check Type has two.
        assertEquals(9, drawn.size());
        String[][] rows = {{"Text Fields", "Trailing blanks trimmed"}, {"Date and Time Fields", "Years"},
                {"Screening", "Excluded: more than 40% missing values"},
                {"Screening", "Excluded: more than 80% of records in one category"},
                {"Screening", "Excluded: more than 60 categories"},
                {"Check Type", "Recast to continuous: ordinal fields with more than 12 categories"},
                {"Check Type", "Recast to ordinal: continuous fields with fewer than 7 values"},
                {"Outliers", "Cutoff value: 4 standard deviations from the mean"}, {"Missing Values", "Target"},
                {"Target", "Box-Cox transformation"}, {"Categorical Fields", "To maximize association with the target"},
                {"Continuous Fields", "Rescaled to z-scores"}};
        for (String[] row : rows)
            assertTrue(row[0] + ": " + drawn.get(row[0]), drawn.get(row[0]).contains(row[1]));
        assertEquals("[]", Samples.errors.toString());
    }

    @Test
    public void nparShowsTestResult() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("npar.xml", null);
        assertEquals(Arrays.asList("HypothesisSummary", "OneSample", "Categorical Field Information",
                "Continuous Field Information", "PairwiseComparisons", "HomogeneousSubsets"), names(viewer));
        View main = View.getShownView(viewer.getViews(), true);
        String rows = rows(main, 0).toString();
        assertTrue(rows, rows.contains("The categories of Sex occur with equal probabilities."));
        assertTrue(rows, rows.contains("|0.046"));
        assertTrue(rows, rows.contains("Reject the null hypothesis."));
        assertTrue(main.getSpecification(Locale.ENGLISH).toXml().contains("The significance level is .05."));
        String chart = rows(View.getShownView(viewer.getViews(), false), 0).toString();
        // Of 100 cases, F has 60 and M has 40 against an expected 50 each, which gives the
        // residuals 10 and -10.
        assertTrue(chart, chart.contains("F|60|60|50|a|10"));
        assertTrue(chart, chart.contains("M|40|40|50|a|-10"));
        assertEquals("[]", Samples.errors.toString());
    }

    /** A Lilliefors row takes its case count from its own test, not from the selected (first) test with 3 cases. */
    @Test
    public void nparSummaryLillieforsRowUsesItsOwnCaseCount() throws Exception
    {
        // Changing "100" to "3" gives the first test 3 cases, and the appended Kolmogorov-Smirnov
        // test keeps TotalN 100 with significance 0.123.
        String npar = new String(Samples.class.getResourceAsStream("samples/npar.xml").readAllBytes(), StandardCharsets.UTF_8)
                .replace("\"100\"", "\"3\"").replace("</NonParametricTests>",
                "<Algorithm name=\"OKolmogorovSmirnov\" type=\"hypothesis_test\" classification=\"One_Sample\" decision=\"retain\">"
                + "<StructuredTable name=\"Condition\"><Attribute name=\"ConditionKey\" value=\"NormalDistribution_O_KolmogorovSmirnov_3\"/>"
                + "<Attribute name=\"%0\" value=\"0\"/><Attribute name=\"isUseSample\" value=\"true\"/></StructuredTable>"
                + "<StructuredTable name=\"StatisticsResult\"><Attribute name=\"TotalN\" value=\"100\"/>"
                + "<Attribute name=\"AsymptoticSig2Tailed\" value=\"0.123\"/></StructuredTable></Algorithm></NonParametricTests>");
        ModelViewerImpl viewer = (ModelViewerImpl) ModelViewer.make();
        viewer.getComponent();
        viewer.setInput(new StringReader(npar), null);
        List<String> rows = rows(View.getView("HypothesisSummary", viewer.getViews()), 0);
        // The row "2|Sig.|0.123" is the appended second test, and it shows its own significance.
        assertTrue(rows.toString(), rows.contains("2|Sig.|0.123"));
    }

    /** Pairwise Comparisons draws its table from a two-row PairwiseInfo, and is unavailable, not broken, with a third row. */
    @Test
    public void nparPairwiseComparisonsNeedTwoInfoRows() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("npar-pairwise.xml", null);
        // Table 2 holds the adjusted significance for the pair 0-2.
        assertTrue(rows(View.getView("PairwiseComparisons", viewer.getViews()), 2).contains("0-2|Adj. Sig.|.000"));
        String npar = new String(Samples.class.getResourceAsStream("samples/npar-pairwise.xml").readAllBytes(),
                StandardCharsets.UTF_8).replace("<Row>30.5;45.0;60.5</Row>", "<Row>30.5;45.0;60.5</Row><Row>30;30;30</Row>");
        viewer.setInput(new StringReader(npar), null);
        View pairwise = View.getView("PairwiseComparisons", viewer.getViews());
        // With three rows the view yields no data sources and shows a text message in place of the
        // table.
        assertEquals(0, pairwise.getSources(Locale.ENGLISH).size());
        assertTrue(pairwise.getSpecification(Locale.ENGLISH).toXml().contains("Pairwise comparisons are not available."));
    }

    @Test
    public void otherShowsMiningSchemaImportance() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("other.xml", null);
        assertEquals(Arrays.asList("PredictorImportance"), names(viewer));
        // This sample yields no main view at all; only the auxiliary importance view is shown.
        assertEquals(null, View.getShownView(viewer.getViews(), true));
        View aux = View.getShownView(viewer.getViews(), false);
        assertEquals(Arrays.asList("age|Age|0.25|2|1", "income|Income|0.75|1|1"), rows(aux, 0));
        VisualizationSpecification spec = aux.getSpecification(Locale.ENGLISH);
        TransparencyAestheticSpecification t =
                spec.findTrueDescendantsOfType(TransparencyAestheticSpecification.class)[0];
        // importance 0.25..0.75 mapped onto 0.1..0.9
        assertEquals(0.3, ((Number) t.getAttribute("low")).doubleValue(), 1e-9);
        assertEquals(0.7, ((Number) t.getAttribute("high")).doubleValue(), 1e-9);
        assertEquals("Target: y", text(spec, "subTitle"));
        assertEquals("[]", Samples.errors.toString());
    }
}
