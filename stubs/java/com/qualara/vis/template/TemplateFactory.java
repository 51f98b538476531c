// Stand-in for the visualization renderer: replaces its TemplateFactory.
package com.qualara.vis.template;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.util.XmlSerialization;

/**
 * A template is a &lt;template&gt; document in the stand-in's XML form: &lt;variable id name
 * mayBeCategorical/&gt; elements and one &lt;visualization&gt; that refers to them as "@id". The
 * standard instance knows the standard template "pie".
 */
public class TemplateFactory {

    private static final String PIE = "<template>"
        + "<variable id=\"categories\" name=\"categories\" mayBeCategorical=\"true\"/>"
        + "<variable id=\"values\" name=\"values\" mayBeCategorical=\"false\"/>"
        + "<variable id=\"labels\" name=\"labels\" mayBeCategorical=\"true\"/>"
        + "<visualization><graph id=\"graph\"><interval id=\"interval\" x=\"@categories\" y=\"@values\">"
        + "<colorAesthetic variable=\"@categories\"/><labeling variable=\"@values\"/>"
        + "</interval></graph></visualization></template>";

    private static final TemplateFactory STANDARD = new TemplateFactory();

    public static TemplateFactory getStandardInstance() {
        return STANDARD;
    }

    public Template getTemplate(String name) throws VisualizationException {
        if (!"pie".equals(name)) {
            throw new VisualizationException("No standard template " + name);
        }
        return read(new XmlSerialization().parse(new StringReader(PIE)).getDocumentElement());
    }

    public static Template readTemplate(InputStream in) throws VisualizationException {
        return read(new XmlSerialization().parse(in).getDocumentElement());
    }

    private static Template read(Element root) {
        final List<TemplateVariable> variables = new ArrayList<TemplateVariable>();
        Element vis = null;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals("variable")) {
                Element v = (Element) n;
                variables.add(new TemplateVariable(v.hasAttribute("id") ? v.getAttribute("id") : null,
                    v.hasAttribute("name") ? v.getAttribute("name") : null,
                    Boolean.parseBoolean(v.getAttribute("mayBeCategorical"))));
            } else if (n instanceof Element && ((Element) n).getTagName().equals("visualization")) {
                vis = (Element) n;
            }
        }
        final Element visualization = vis;
        return new Template() {
            public List<TemplateVariable> getRequiredVariables() {
                return variables;
            }

            public VisualizationSpecification makeSpecification(Map<String, ? extends VariableSpecification> given)
                    throws VisualizationException {
                for (Map.Entry<String, ? extends VariableSpecification> e : given.entrySet()) {
                    SpecificationConverter.setId(e.getValue(), e.getKey());
                }
                return new VisualizationSpecification(visualization, given);
            }
        };
    }
}
