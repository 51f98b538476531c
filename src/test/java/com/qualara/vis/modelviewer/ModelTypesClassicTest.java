/*
 * Opens the cluster, neural network, KNN and Bayesian network samples through the model viewer and
 * checks each one's view names, the rows its shown main and auxiliary views yield, and parts of
 * their visualization specifications. Rows come back from the shared Samples helpers as
 * pipe-joined strings, so each expected row lists its columns in the order the view's data source
 * holds them. Every test that opens through Samples.open ends by checking that Samples.errors
 * stayed empty. The tests that build the viewer by hand from edited sample text call
 * ModelViewer.make, then getComponent, then setInput, and do not check Samples.errors.
 */
package com.qualara.vis.modelviewer;

import static com.qualara.vis.modelviewer.Samples.names;
import static com.qualara.vis.modelviewer.Samples.rows;
import static com.qualara.vis.modelviewer.Samples.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.datamodel.BayesianNodeInfo;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ImageAestheticSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.PointSpecification;

/**
 * Cluster, neural network, KNN and Bayesian network samples: each opens with the views its view
 * builder makes, and the shown views hold values from the file.
 */
public class ModelTypesClassicTest
{
    @Test
    public void clusterShowsSizesAndProfiles() throws Exception
    {
        // The second argument is null because this sample is opened without a second input.
        ModelViewerImpl viewer = Samples.open("cluster.xml", null);
        // The names must appear in exactly this order, so adding or reordering views in the
        // cluster view builder breaks this assertion.
        assertEquals(Arrays.asList("Summary", "Main", "PredictorImportance", "SummaryDetail", "CellDistribution",
                "ClusterComparison"), names(viewer));
        View main = View.getShownView(viewer.getViews(), true);
        // Table 0 of the shown main view is the model summary, with one row per label, a zero
        // column and the value.
        assertEquals(Arrays.asList("Algorithm|0|K-Means", "Inputs|0|2", "Clusters|0|2"),
                rows(main, 0));
        assertEquals(Arrays.asList("0.6|1"), rows(main, 1));
        assertTrue(main.getSpecification(Locale.ENGLISH).toXml().contains("\"tableSource_1\""));
        View aux = View.getShownView(viewer.getViews(), false);
        // The two clusters hold 10 and 30 records.
        assertEquals(Arrays.asList("10|1|cluster-1", "30|2|cluster-2"), rows(aux, 0));
        // Out of 40 records, 10 is 25% and 30 is 75%, and 30 / 10 gives the ratio 3.00 with two
        // decimals.
        assertEquals(Arrays.asList("Smallest Cluster Size|0|10 (25%)", "Largest Cluster Size|0|30 (75%)",
                "Ratio of Sizes: Largest Cluster to Smallest Cluster|0|3.00"), rows(aux, 1));
        // The profiles come from the "Main" view looked up by name, which need not be the one
        // shown, and all its rows are joined into one string for contains checks.
        String profiles = rows(View.getView("Main", viewer.getViews()), 0).toString();
        assertTrue(profiles, profiles.contains("|cluster-1|0.8|0.8|age|null|25.00|"));
        assertTrue(profiles, profiles.contains("|cluster-2|0.2|0.2|sex|null|M (66.7%)|"));
        assertEquals("[]", Samples.errors.toString());
    }

    /** A continuous field's sums of values and of squares may have decimals. */
    @Test
    public void clusterOpensWithDecimalContStatsSums() throws Exception
    {
        // The sample's ContStats element gets decimal sums of values and of squares, and the age
        // mean in the profile must still read 25.00.
        String pmml = new String(Samples.class.getResourceAsStream("samples/cluster.xml").readAllBytes(),
                StandardCharsets.UTF_8).replace("<ContStats>", "<ContStats totalValuesSum=\"1250.5\" totalSquaresSum=\"40012.25\">");
        // getComponent is called before setInput, as in every hand-built viewer here.
        ModelViewerImpl viewer = (ModelViewerImpl) ModelViewer.make();
        viewer.getComponent();
        viewer.setInput(new StringReader(pmml), null);
        String profiles = rows(View.getView("Main", viewer.getViews()), 0).toString();
        assertTrue(profiles, profiles.contains("|cluster-1|0.8|0.8|age|null|25.00|"));
    }

    @Test
    public void neuralNetworkShowsImportanceClassificationAndNetwork() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("nn.xml", null);
        assertEquals(Arrays.asList("PredictorImportance", "NNClassificationTable", "NNNetworkDiagram"), names(viewer));
        View main = View.getShownView(viewer.getViews(), true);
        // Predictor importance rows are ordered with x2 (0.4) before x1 (0.6), each followed by
        // its rank and a final 1.
        assertEquals(Arrays.asList("x2|X2|0.4|2|1", "x1|X1|0.6|1|1"), rows(main, 0));
        // Within each observed class the two percentages add to 100: 80.0 and 20.0 for a, and 10.0
        // and 90.0 for b.
        assertEquals(Arrays.asList("a|a|a|a|Training|80.0%|80.0", "b|b|a|a|Training|20.0%|20.0",
                "a|a|b|b|Training|10.0%|10.0", "b|b|b|b|Training|90.0%|90.0"),
                rows(View.getView("NNClassificationTable", viewer.getViews()), 0));
        View diagram = View.getView("NNNetworkDiagram", viewer.getViews());
        String points = rows(diagram, 1).toString();
        // Table 1 of the diagram holds one point per field, and its last column gives the
        // measurement type, such as scale for input x1 and set for target y.
        assertTrue(points, points.contains("|x1|x1|X1|scale") && points.contains("|y|y|Y|set"));
        VisualizationSpecification spec = diagram.getSpecification(Locale.ENGLISH);
        AestheticSpecification[] aesthetics =
                spec.findTrueDescendantsOfType(PointSpecification.class)[0].getAestheticSpecifications();
        // the data-type images of the point types set, ordered set and scale
        assertTrue(aesthetics[aesthetics.length - 1] instanceof ImageAestheticSpecification);
        assertEquals("Network", text(spec, "title"));
        assertEquals("[]", Samples.errors.toString());
    }

    @Test
    public void knnShowsFeatureSpaceAndNeighbours() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("knn.xml", null);
        assertEquals(Arrays.asList("Main", "PredictorImportance", "LinkedDetailVariant1", "NeighborDistanceTable",
                "LinkedDetail", "Classificaton", "ErrorSummary"), names(viewer));
        View main = View.getShownView(viewer.getViews(), true);
        // The columns are case id, two flags, class, the "Observed" label and the x1 and x2
        // coordinates; only c1 has a 1 in the third column.
        assertEquals(Arrays.asList("c1|0|1|a|Observed|1.0|2.0",
                "c2|0|0|a|Observed|1.5|2.5", "c3|0|0|b|Observed|4.0|1.0",
                "c4|0|0|b|Observed|4.5|0.5"), rows(main, 0));
        // the edges from the focal case c1 to its K = 2 neighbours
        assertEquals(Arrays.asList("1.0|2.0|1.5|2.5|0.71", "1.0|2.0|4.0|1.0|3.16"), rows(main, 1));
        PointSpecification point = (PointSpecification) main.getSpecification(Locale.ENGLISH).getSpecification("point");
        assertEquals("x1", point.getX().getId());
        assertEquals("x2", point.getY().getId());
        // Each neighbour rank gives two rows, one for its distance and one for its case id, and
        // both numbers match the edges above.
        assertEquals(Arrays.asList("Nearest Distances|1|c1|c1|0.71", "Nearest Neighbors|1|c1|c1|c2",
                "Nearest Distances|2|c1|c1|3.16", "Nearest Neighbors|2|c1|c1|c3"),
                rows(View.getView("NeighborDistanceTable", viewer.getViews()), 0));
        assertEquals(Arrays.asList("Percent Incorrect|Training|25.0%"),
                rows(View.getView("ErrorSummary", viewer.getViews()), 0));
        assertEquals("[]", Samples.errors.toString());
    }

    @Test
    public void knnWithOneOrThreeFeaturesShowsTheirFeatureSpace() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("knn3.xml", null);
        // The shown specification is read from the main graphboard's model rather than from a View
        // object, so it is the one actually displayed.
        VisualizationSpecification shown = ((ModelViewerUIComponentImpl) viewer.getComponent()).getGraphboard(true)
                .getModel().getVisualizationSpecification();
        PointSpecification point = (PointSpecification) shown.getSpecification("point");
        assertEquals(Arrays.asList("x1", "x2", "x3"),
                Arrays.asList(point.getX().getId(), point.getY().getId(), point.getZ().getId()));
        assertEquals("X3", point.getZ().getLabel());
        assertEquals("toZ", ((SourceVariableSpecification) shown.getSpecification("toZ")).getSourceName());
        // z is an expression variable, and it must be marked as not categorical.
        assertEquals(Boolean.FALSE, ((VariableSpecification) shown.getSpecification("expressionVariable_z")).getCategorical());
        // the edges from the focal case c1 to its K = 2 neighbours, in x, y and z
        assertEquals(Arrays.asList("1.0|2.0|3.0|1.5|2.5|3.5|0.87", "1.0|2.0|3.0|4.0|1.0|2.0|3.32"),
                rows(View.getShownView(viewer.getViews(), true), 1));
        assertEquals("[]", Samples.errors.toString());

        // The same variable is reused for the one-feature sample.
        viewer = Samples.open("knn1.xml", null);
        shown = ((ModelViewerUIComponentImpl) viewer.getComponent()).getGraphboard(true).getModel()
                .getVisualizationSpecification();
        point = (PointSpecification) shown.getSpecification("point");
        assertEquals("x1", point.getX().getId());
        assertEquals(null, point.getY());
        assertEquals("toX", ((SourceVariableSpecification) shown.getSpecification("toX")).getSourceName());
        // With one feature, each edge keeps only x, and its length is the absolute difference: 1.5
        // - 1.0 = 0.5 and 4.0 - 1.0 = 3.0.
        assertEquals(Arrays.asList("1.0|1.5|0.5", "1.0|4.0|3.0"), rows(View.getShownView(viewer.getViews(), true), 1));
        assertEquals("[]", Samples.errors.toString());
    }

    @Test
    public void bayesNetShowsStructureAndConditionalProbabilities() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("bn.xml", null);
        assertEquals(Arrays.asList("PredictorImportance", "LinkedDetail", "Main", "MainVariant1", "Accuracy"),
                names(viewer));
        View main = View.getShownView(viewer.getViews(), true);
        // Table 0 lists the network's arcs as pairs, and table 1 lists the nodes with their role
        // and importance; the target y shows "." in place of an importance.
        assertEquals(Arrays.asList("y|x1", "y|x2"), rows(main, 0));
        assertEquals(Arrays.asList("x1|X1|Predictors|0.65", "x2|X2|Predictors|0.35", "y|Y|Targets|."), rows(main, 1));
        assertEquals("Bayesian Network", text(main.getSpecification(Locale.ENGLISH), "title"));
        View cpt = View.getView("LinkedDetail", viewer.getViews());
        // The rows start with a blank column before the category and its probability, and 0.35 and
        // 0.65 add to 1.
        assertEquals(Arrays.asList(" |a|0.35", " |b|0.65"), rows(cpt, 0));
        // Selecting node x1 with an empty index array changes what the same cpt view yields on the
        // next read, so its rows follow the model's selected node instead of being fixed when the
        // view opened.
        viewer.getDataModel().getBayesNetModel().setBayesianNodeInfo(new BayesianNodeInfo("x1", new int[0]));
        String x1 = rows(cpt, 0).toString();
        assertTrue(x1, x1.contains("|lo|0.8") && x1.contains("|hi|0.7"));
        // The four counts 30, 5, 10 and 55 add up to 100 cases.
        assertEquals(Arrays.asList("a|30|a", "a|5|b", "b|10|a", "b|55|b"),
                rows(View.getView("Accuracy", viewer.getViews()), 0));
        assertEquals("[]", Samples.errors.toString());
    }
}
