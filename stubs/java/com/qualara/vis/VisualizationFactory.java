// Stand-in for the visualization renderer's VisualizationFactory (the renderer is not in the
// tree): makes visualizations and their components, and writes a visualization's data as text
// or HTML tables.
package com.qualara.vis;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.VisualizationComponentImpl;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Iterator;

/**
 * Entry point for drawing visualizations outside a Graphboard.
 */
public class VisualizationFactory {
    private static final VisualizationFactory INSTANCE = new VisualizationFactory();

    public static VisualizationFactory getInstance() {
        return INSTANCE;
    }

    public Visualization makeVisualization(VisualizationSpecification specification) {
        return new Visualization(specification);
    }

    public VisualizationComponent makeComponent(Visualization visualization) {
        return new VisualizationComponentImpl(visualization);
    }

    /** Each user source as lines of tab-separated values, headed by the variable names. */
    public String makeTextTable(Visualization visualization) throws VisualizationException {
        StringBuilder out = new StringBuilder();
        for (Source source : visualization.getUserSources().values()) {
            String[] vars = source.getVariables();
            out.append(String.join("\t", vars)).append('\n');
            for (Iterator<? extends Row> it = rows(source); it.hasNext(); ) {
                Row row = it.next();
                for (int i = 0; i < vars.length; i++) {
                    out.append(i > 0 ? "\t" : "").append(text(row.getString(vars[i])));
                }
                out.append('\n');
            }
        }
        return out.toString();
    }

    /** Each user source as an HTML table, headed by the variable names. */
    public String makeHTMLTable(Visualization visualization) throws VisualizationException {
        StringBuilder out = new StringBuilder("<html><body>");
        for (Source source : visualization.getUserSources().values()) {
            String[] vars = source.getVariables();
            out.append("<table border=\"1\"><tr>");
            for (String v : vars) {
                out.append("<th>").append(html(v)).append("</th>");
            }
            out.append("</tr>");
            for (Iterator<? extends Row> it = rows(source); it.hasNext(); ) {
                Row row = it.next();
                out.append("<tr>");
                for (String v : vars) {
                    out.append("<td>").append(html(text(row.getString(v)))).append("</td>");
                }
                out.append("</tr>");
            }
            out.append("</table>");
        }
        return out.append("</body></html>").toString();
    }

    private static Iterator<? extends Row> rows(Source source) throws VisualizationException {
        return source.iterator(null);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
