// Stand-in for the visualization renderer: replaces its VisualizationSpecification, the root of a
// specification tree.
package com.qualara.vis.specification;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.interaction.InteractionSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.XmlSerialization;

/**
 * It holds the data sources, variables, domains, styles, interactions and frames of one
 * visualization; toXml()/writeXml() and the Document constructor write and read the stand-in's XML
 * form (root element "visualization").
 */
public class VisualizationSpecification extends ContainerFrameSpecification {

    /** What the last action applied through SpecificationAction.modify changed (not written). */
    private Specification primary;

    public VisualizationSpecification() {
    }

    public VisualizationSpecification(Document document) throws VisualizationException {
        // Template documents are cached and shared by the view and thumbnail threads; a DOM is
        // not safe to read from two threads at once.
        synchronized (document) {
            readXml(document.getDocumentElement(), Collections.<String, Specification>emptyMap());
        }
    }

    /**
     * Reads a visualization element whose references to the ids of the map point at the
     * variables of the map (a template's variables); they are added to the tree.
     */
    public VisualizationSpecification(Element root, Map<String, ? extends VariableSpecification> variables)
            throws VisualizationException {
        readXml(root, variables);
        for (VariableSpecification v : variables.values()) {
            addVariable(v);
        }
    }

    public Specification getSpecification(String id) {
        return id == null ? null : findById(id);
    }

    public void addData(DataSpecification data) {
        addChild(data);
    }

    /** Adds the variable; a source it names that the tree lacks is added as well. */
    public void addVariable(VariableSpecification variable) {
        DataSpecification source = variable.getSource();
        if (source != null) {
            Specification known = getSpecification(source.getId());
            if (known instanceof DataSpecification) {
                variable.setSource((DataSpecification) known);
            } else {
                addData(source);
            }
        }
        addChild(variable);
    }

    public void addDomain(AbstractSpecification domain) {
        addChild(domain);
    }

    public void addInteraction(InteractionSpecification interaction) {
        addChild(interaction);
    }

    public void addLegend(LegendSpecification legend) {
        addChild(legend);
    }

    public void addStyle(StyleSpecification style) {
        addChild(style);
    }

    public DataSpecification[] getDataSpecifications() {
        return getChildren(DataSpecification.class);
    }

    public VariableSpecification[] getVariableSpecifications() {
        return getChildren(VariableSpecification.class);
    }

    public InteractionSpecification[] getInteractionSpecifications() {
        return getChildren(InteractionSpecification.class);
    }

    /** The specifications of this tree that refer to the one with the given id. */
    public Specification[] getReferencesTo(String targetId) {
        List<Specification> found = new ArrayList<Specification>();
        for (AbstractSpecification s : findDescendantsOfType(AbstractSpecification.class)) {
            for (Specification target : s.getReferences()) {
                if (targetId != null && targetId.equals(target.getId())) {
                    found.add(s);
                    break;
                }
            }
        }
        return found.toArray(new Specification[found.size()]);
    }

    /** Throws when a reference read from XML names an id that the tree lacks. */
    public void checkReferentialIntegrity() {
        for (AbstractSpecification s : findDescendantsOfType(AbstractSpecification.class)) {
            String missing = s.resolveReferences(this);
            if (missing != null) {
                throw new VisualizationRuntimeException("No specification with id \"" + missing + "\"");
            }
        }
    }

    public Specification getPrimarySpecification() {
        return primary;
    }

    public void setPrimarySpecification(Specification primary) {
        this.primary = primary;
    }

    public double getVersion() {
        String v = getString("version");
        return v == null ? 2.8 : Double.parseDouble(v);
    }

    public void setStyleSheet(String styleSheet) {
        put("styleSheet", styleSheet);
    }

    public void setLocale(Locale locale) {
        put("locale", locale);
    }

    public void writeXml(Writer out) throws IOException {
        new XmlSerialization().write(toDocument(), out);
    }
}
