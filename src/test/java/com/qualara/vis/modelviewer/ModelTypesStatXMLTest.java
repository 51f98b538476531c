/*
 * Opens sample PMML and StatXML models for linear, GLMM, model split, SNA and neural network
 * models on the event thread and checks the names and order of the views offered, the values in
 * the main view's sources and specification, and values in chosen views. Sources are turned into
 * text by sourceText, one line per row of Samples.rows ended by "|\n", so checks can search for a
 * value followed by "|". buildAll builds every offered view and requires each source to be bound
 * in its specification. Each test ends by requiring Samples.errors to be empty.
 */
package com.qualara.vis.modelviewer;

import static com.qualara.vis.modelviewer.Samples.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.qualara.vis.Source;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;

/**
 * The StatXML model types (linear, GLMM, model split, SNA) opened as the app opens them: the views
 * their view builders make and the values of the main view.
 */
public class ModelTypesStatXMLTest
{
    /**
     * Set on the event thread by open and by the Cook's distance test.
     */
    private ModelViewerImpl viewer;

    private ModelViewerImpl open(final String pmml, final String statXML) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                viewer = Samples.open(pmml, statXML);
            }
        });
        return viewer;
    }

    /** Every cell of every source of the view, then the XML of its specification. */
    private static String mainViewText(ModelViewerImpl v) throws Exception
    {
        // The main view is the shown one; its specification is built in the data model's output
        // language.
        View main = View.getShownView(v.getViews(), true);
        // Source text comes first and specification XML after it, so one contains check can find
        // values in either.
        return sourceText(main) + main.getSpecification(main.getDataModel().getOutputLanguage()).toXml();
    }

    /**
     * Each view offered builds its sources and specification without a throwable, and its
     * specification has a data source with the id of each source the view supplies.
     */
    private static void buildAll(ModelViewerImpl v) throws Exception
    {
        // Runs over every offered view, not only the shown one, so a builder that throws fails the
        // test here.
        for (View view : v.getViews()) {
            Locale l = view.getDataModel().getOutputLanguage();
            List<Source> sources = view.getSources(l);
            VisualizationSpecification spec = view.getSpecification(l);
            spec.toXml();
            // A view with no sources still has to build its specification, and it is the only
            // check made for it.
            if (sources != null)
                for (Source s : sources)
                    assertTrue(view.getName() + " binds " + s.getID(), spec.getSpecification(s.getID()) instanceof DataSpecification);
        }
    }

    @Test
    public void linearShowsSummaryEffectsAndCoefficients() throws Exception
    {
        ModelViewerImpl v = open("linear.xml", "linear-statxml.xml");
        // The order matters: the effects and coefficients checks below take views 6 and 7 from
        // this list.
        assertEquals(Arrays.asList("ALMModelSummary", "AutomaticDataPreparation", "PredictorImportance",
                "ALMPredictedbyObservedChart", "ALMResiduals", "ALMOutliers", "ALMEffectsModelStructuret",
                "ALMCoefficientsModelStructuret", "ALMEmmeans", "Information"), names(v));
        String main = mainViewText(v);
        // "Y|" matches a source cell that holds only Y, since sourceText ends every row with "|".
        assertTrue(main, main.contains("Y|") && main.contains("12.5") && main.contains("0.76"));
        // the accuracy box draws the background bar's 1 and the adjusted R square
        assertNotNull("no accuracy cell 1 0.76 drawn", Samples.hit(Samples.component(v, true), null, "cell", "1 0.76"));
        String effects = sourceText(v.getViews().get(6));
        assertTrue(effects, effects.contains("Significance=0.070\nImportance=0.300"));
        String coefficients = sourceText(v.getViews().get(7));
        assertTrue(coefficients, coefficients.contains("Coefficient=2.500") && coefficients.contains("Coefficient=1.200")
                && coefficients.contains("Coefficient=-0.400"));
        buildAll(v);
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
    }

    /** The outliers table lists the cases by the value of their Cook's distance, not by its text. */
    @Test
    public void linearOutliersFollowCooksDistanceValues() throws Exception
    {
        // Adds a CooksDistance data block before PPPlotOfResiduals: observed values 2, 5 and 8
        // with statistics 0.9, 10.2 and 2.5.
        final String statXML = new String(Samples.class.getResourceAsStream("samples/linear-statxml.xml").readAllBytes(),
                StandardCharsets.UTF_8).replace("<BivariateData description=\"PPPlotOfResiduals\">",
                "<BivariateData description=\"CooksDistance\"><Coordinates feature=\"observed\"><Array n=\"3\" type=\"real\">2 5 8</Array></Coordinates>"
                + "<Coordinates feature=\"statistic\"><Array n=\"3\" type=\"real\">0.9 10.2 2.5</Array></Coordinates></BivariateData>"
                + "<BivariateData description=\"PPPlotOfResiduals\">");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                // Errors are cleared first because the handler collects errors across calls.
                Samples.errors.clear();
                // The viewer is built here and not through Samples.open, so the edited StatXML can
                // be passed as a StringReader.
                viewer = (ModelViewerImpl) ModelViewer.make();
                viewer.getComponent();
                viewer.setErrorHandler(Samples.errorHandler);
                viewer.setInput(Samples.reader("linear.xml"), new StringReader(statXML));
            }
        });
        String outliers = sourceText(View.getView("ALMOutliers", viewer.getViews()));
        // Sorted by value the order is 0.9, 2.5, 10.2, which puts the Y of 8 before the Y of 5;
        // text order would place "10.2" before "2.5". The case labels follow the sorted position,
        // not the input order.
        assertEquals("case0|Y|2.000|\ncase0|Cook's Distance|0.900|\ncase1|Y|8.000|\ncase1|Cook's Distance|2.500|\n"
                + "case2|Y|5.000|\ncase2|Cook's Distance|10.200|\n", outliers);
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
    }

    @Test
    public void glmmShowsModelSummary() throws Exception
    {
        ModelViewerImpl v = open("glmm.xml", "glmm-statxml.xml");
        // The views at indexes 2, 3 and 4 are checked below for fixed effects, coefficients and
        // estimated means.
        assertEquals(Arrays.asList("GLMMModelSummary", "GLMMPredictedbyObservedChart", "GLMMFixedEffects",
                "GLMMFixedCoefficient", "GLMMViewSignificantEMeans", "Information"), names(v));
        String main = mainViewText(v);
        assertTrue(main, main.contains("Y|") && main.contains("Normal") && main.contains("Identity")
                && main.contains("88.400") && main.contains("90.100"));
        assertTrue(sourceText(v.getViews().get(2)).contains("Significance=0.001"));
        String coefficients = sourceText(v.getViews().get(3));
        assertTrue(coefficients, coefficients.contains("Coefficient=3.000") && coefficients.contains("Coefficient=0.800"));
        // The estimated means view is checked in its specification XML, built in English.
        String means = v.getViews().get(4).getSpecification(Locale.ENGLISH).toXml();
        assertTrue(means, means.contains("significant at the .05 level"));
        buildAll(v);
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
    }

    @Test
    public void splitShowsGroups() throws Exception
    {
        // A null PMML opens from StatXML alone.
        ModelViewerImpl v = open(null, "split-statxml.xml");
        assertEquals(Arrays.asList("Split Groups", "Information"), names(v));
        String main = mainViewText(v);
        // Both groups' values must be present: North with 0.85 and 120, South with 0.75 and 80,
        // and the cell "7".
        assertTrue(main, main.contains("North") && main.contains("0.85") && main.contains("7|")
                && main.contains("120") && main.contains("South") && main.contains("0.75") && main.contains("80"));
        buildAll(v);
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
    }

    @Test
    public void snaShowsNetworkStatistics() throws Exception
    {
        // The SNA model offers no Information view.
        ModelViewerImpl v = open(null, "sna-statxml.xml");
        assertEquals(Arrays.asList("SNAModelSummary", "SNALinkedView"), names(v));
        String main = mainViewText(v);
        // The "t1|" entries are rows whose first cell is t1 and whose second cell is the number.
        for (String s : new String[] {"t1|50|", "t1|120|", "t1|4|", "t1|12.50|", "t1|0.35|", "NumberOfNode", "GAG_Density"})
            assertTrue(s + " in " + main, main.contains(s));
        // The group-size histogram's counts (its second column) are the sample's frequencies.
        String histogram = v.getViews().get(1).getSpecification(Locale.ENGLISH).toXml().replaceAll("\\s", "");
        // The histogram's column1 property must hold exactly the two values 2 and 2.
        assertTrue(histogram, histogram.contains("<propertyname=\"column1\"><value>2</value><value>2</value></property>"));
        buildAll(v);
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
    }

    @Test
    public void nnWithStatXMLShowsModelSummary() throws Exception
    {
        // Unlike the other tests, this one makes no buildAll call.
        ModelViewerImpl v = open("nn.xml", "nn-statxml.xml");
        assertEquals(Arrays.asList("NNModelSummary", "PredictorImportance", "NNClassificationTable",
                "NNNetworkDiagram", "Information"), names(v));
        String main = mainViewText(v);
        // The algorithm's name and 0.85 must each end a cell.
        assertTrue(main, main.contains("Multilayer Perceptron|") && main.contains("0.85|"));
        // the summary table draws the algorithm's name
        assertNotNull("no Multilayer Perceptron drawn", Samples.hit(Samples.component(v, true), null, null, "Multilayer Perceptron"));
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
    }

    /** Every row of every source of the view as {@link Samples#rows} gives it, each ended by "|\n". */
    private static String sourceText(View view) throws Exception
    {
        StringBuilder b = new StringBuilder();
        List<Source> sources = view.getSources(Locale.ENGLISH);
        // A view with null sources gives "", and each source is read by its index.
        for (int i = 0; sources != null && i < sources.size(); i++)
            for (String row : Samples.rows(view, i))
                b.append(row).append("|\n");
        return b.toString();
    }
}
