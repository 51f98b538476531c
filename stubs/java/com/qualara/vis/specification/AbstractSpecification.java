// Stand-in for the visualization renderer: replaces its AbstractSpecification.
package com.qualara.vis.specification;

import java.awt.Color;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.SetCellPropertiesSpecification;
import com.qualara.vis.specification.facet.TableLayoutSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextStyle;
import com.qualara.vis.util.XmlSerialization;

/**
 * Every specification keeps an id, named attributes (plain values, or references to other
 * specifications) and an ordered list of children, each either plain or held in a named slot (its
 * role). toXml() and the Document constructor of VisualizationSpecification write and read this
 * store in the stand-in's own XML form.
 */
public abstract class AbstractSpecification implements Specification {

    private static final String[] PACKAGES = {"", "aesthetic.", "axis.", "coordinate.", "data.",
        "dimension.", "domain.", "element.", "facet.", "format.", "guide.", "interaction.", "label.",
        "layout.", "legend.", "statistic.", "statistic.graph.", "style."};

    private static final Map<String, Class<?>> CLASSES = new HashMap<String, Class<?>>();

    /** Numbers the ids generated for specifications made without one: five digits, in turn. */
    private static final AtomicInteger GENERATED = new AtomicInteger();

    /** A generated id in XML: the kind, capitalized, and its number. */
    private static final String GENERATED_ID = "[A-Z][A-Za-z]*_[0-9]{5}";

    /** Until an id is given (set or read from XML), one generated from the kind, as "Graph_10234". */
    private String id = getClass().getSimpleName().replace("Specification", "") + "_" + (10000 + GENERATED.getAndIncrement() % 90000);
    private boolean idGiven;
    private AbstractSpecification parent;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private final List<AbstractSpecification> children = new ArrayList<AbstractSpecification>();
    private final Map<AbstractSpecification, String> roles = new IdentityHashMap<AbstractSpecification, String>();

    public String getId() {
        return id;
    }

    protected void setId(String id) {
        this.id = id;
        idGiven = true;
    }

    // ---- attributes ----

    protected void put(String name, Object value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    /** The attribute; a reference read from XML to an id added later is resolved now (else null). */
    protected Object get(String name) {
        Object v = attributes.get(name);
        if (v instanceof Unresolved) {
            VisualizationSpecification top = getTop();
            Specification target = top == null ? null : top.getSpecification(((Unresolved) v).id);
            if (target != null) {
                attributes.put(name, target);
            }
            return target;
        }
        return v;
    }

    public Object getAttribute(String name) {
        return get(name);
    }

    protected void copyAttributes(AbstractSpecification from) {
        attributes.putAll(from.attributes);
    }

    /** Called by the model viewer through reflection to set the version back. */
    protected void setAttribute(String name, String value) {
        put(name, value);
    }

    protected String getString(String name) {
        Object v = get(name);
        return v == null ? null : v.toString();
    }

    protected Boolean getBoolean(String name) {
        Object v = get(name);
        return v == null || v instanceof Boolean ? (Boolean) v : Boolean.valueOf(v.toString());
    }

    protected Length getLength(String name) {
        Object v = get(name);
        return v == null || v instanceof Length ? (Length) v : BoundedLength.makeLength(v.toString());
    }

    protected <E extends Enum<E>> E getEnum(String name, Class<E> type) {
        Object v = get(name);
        return v == null || type.isInstance(v) ? type.cast(v) : Enum.valueOf(type, v.toString());
    }

    protected String[] getStrings(String name) {
        Object v = get(name);
        if (v == null || v instanceof String[]) {
            return (String[]) v;
        }
        return new String[] {v.toString()};
    }

    /** The specifications this one refers to through its attributes. */
    List<Specification> getReferences() {
        List<Specification> refs = new ArrayList<Specification>();
        for (Object v : attributes.values()) {
            if (v instanceof Specification) {
                refs.add((Specification) v);
            }
        }
        return refs;
    }

    /** Resolves references read from XML that named a missing id; returns one still missing. */
    String resolveReferences(VisualizationSpecification top) {
        for (Map.Entry<String, Object> a : attributes.entrySet()) {
            Object v = a.getValue();
            if (v instanceof Unresolved) {
                Specification target = top.getSpecification(((Unresolved) v).id);
                if (target == null) {
                    return ((Unresolved) v).id;
                }
                a.setValue(target);
            }
        }
        return null;
    }

    // ---- children ----

    protected void addChild(Specification child) {
        if (child != null && !children.contains(child)) {
            AbstractSpecification c = (AbstractSpecification) child;
            c.parent = this;
            children.add(c);
        }
    }

    /** Puts child in the slot named role, in place of the one held there. */
    protected void setChild(String role, Specification child) {
        Specification old = getChild(role);
        int at = old == null ? children.size() : indexOf(old);
        if (old != null) {
            remove(old);
        }
        if (child != null) {
            AbstractSpecification c = (AbstractSpecification) child;
            int was = indexOf(c);
            if (was >= 0) {
                children.remove(was);
                at = Math.min(at, children.size());
            }
            c.parent = this;
            children.add(at, c);
            roles.put(c, role);
        }
    }

    protected Specification getChild(String role) {
        for (AbstractSpecification c : children) {
            if (role.equals(roles.get(c))) {
                return c;
            }
        }
        return null;
    }

    /** The plain children (held in no slot) of the given type. */
    protected <T> T[] getChildren(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (AbstractSpecification c : children) {
            if (!roles.containsKey(c) && type.isInstance(c)) {
                found.add(type.cast(c));
            }
        }
        return toArray(type, found);
    }

    private int indexOf(Specification s) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) == s) {
                return i;
            }
        }
        return -1;
    }

    public Specification[] getChildren() {
        return children.toArray(new Specification[children.size()]);
    }

    public void remove(Specification child) {
        int i = indexOf(child);
        if (i >= 0) {
            children.remove(i);
            roles.remove(child);
            if (((AbstractSpecification) child).parent == this) {
                ((AbstractSpecification) child).parent = null;
            }
        }
    }

    public Specification getParent() {
        return parent;
    }

    public VisualizationSpecification getTop() {
        AbstractSpecification s = this;
        while (s.parent != null) {
            s = s.parent;
        }
        return s instanceof VisualizationSpecification ? (VisualizationSpecification) s : null;
    }

    // ---- searching ----

    public <T> T findAncestorOfType(Class<T> type) {
        for (AbstractSpecification s = parent; s != null; s = s.parent) {
            if (type.isInstance(s)) {
                return type.cast(s);
            }
        }
        return null;
    }

    public <T extends Specification> T[] findDescendantsOfType(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(type, true, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()), found);
        return toArray(type, found);
    }

    public <T extends Specification> T[] findTrueDescendantsOfType(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(type, false, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()), found);
        return toArray(type, found);
    }

    private <T> void collect(Class<T> type, boolean self, Set<Object> seen, List<T> found) {
        if (!seen.add(this)) {
            return;
        }
        if (self && type.isInstance(this)) {
            found.add(type.cast(this));
        }
        for (AbstractSpecification c : children) {
            c.collect(type, true, seen, found);
        }
    }

    /** The first specification with the given id, this one or a descendant. */
    protected AbstractSpecification findById(String wanted) {
        for (AbstractSpecification s : findDescendantsOfType(AbstractSpecification.class)) {
            if (wanted.equals(s.id)) {
                return s;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T[] toArray(Class<T> type, List<T> list) {
        return list.toArray((T[]) Array.newInstance(type, list.size()));
    }

    /**
     * A deep copy: attributes and children are copied; references to specifications inside the
     * copied subtree point at their copies, other references stay as they are.
     */
    @Override
    public Object clone() {
        Map<AbstractSpecification, AbstractSpecification> copies = new IdentityHashMap<AbstractSpecification, AbstractSpecification>();
        AbstractSpecification copy = copyTree(copies);
        for (AbstractSpecification c : copies.values()) {
            for (Map.Entry<String, Object> a : c.attributes.entrySet()) {
                if (copies.containsKey(a.getValue())) {
                    a.setValue(copies.get(a.getValue()));
                }
            }
        }
        return copy;
    }

    private AbstractSpecification copyTree(Map<AbstractSpecification, AbstractSpecification> copies) {
        AbstractSpecification copy;
        try {
            Constructor<? extends AbstractSpecification> c = getClass().getDeclaredConstructor();
            c.setAccessible(true);
            copy = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new VisualizationRuntimeException(e);
        }
        copies.put(this, copy);
        // A copy keeps a given id but gets its own generated one, so that ids stay unique where
        // the copy joins the original.
        copy.id = idGiven ? id : copy.id;
        copy.idGiven = idGiven;
        copy.attributes.clear();
        copy.attributes.putAll(attributes);
        copy.children.clear();
        copy.roles.clear();
        for (AbstractSpecification c : children) {
            AbstractSpecification cc = c.copyTree(copies);
            cc.parent = copy;
            copy.children.add(cc);
            if (roles.containsKey(c)) {
                copy.roles.put(cc, roles.get(c));
            }
        }
        return copy;
    }

    public boolean equivalent(Specification other) {
        // generated ids differ from one build to the next
        return other != null && other.getClass() == getClass()
                && toXml().replaceAll(GENERATED_ID, "").equals(other.toXml().replaceAll(GENERATED_ID, ""));
    }

    // ---- members the model viewer calls on any specification ----

    public void addSetCellProperties(SetCellPropertiesSpecification cellProperties) {
        addChild(cellProperties);
    }

    public TableLayoutSpecification getCornerChild() {
        return (TableLayoutSpecification) getChild("corner");
    }

    public Specification getExpressionChild() {
        return getChild("expression");
    }

    public FacetLevelSpecification[] getFacetLevels() {
        return getChildren(FacetLevelSpecification.class);
    }

    public StyleSpecification getMainStyle() {
        return (StyleSpecification) getChild("mainStyle");
    }

    public StyleSpecification getStyle() {
        return (StyleSpecification) getChild("style");
    }

    public void setCellSize(Length size) {
        put("cellSize", size);
    }

    public void setLabelFormatChild(FormatSpecification format) {
        setChild("labelFormat", format);
    }

    public void setMainStyle(StyleSpecification style) {
        setChild("mainStyle", style);
    }

    public void setMarkStyle(StyleSpecification style) {
        setChild("markStyle", style);
    }

    public void setStyle(TextStyle style) {
        setChild("style", (Specification) style);
    }

    public void setStyle(FrameStyle style) {
        setChild("style", (Specification) style);
    }

    public void setStyle(StyleSpecification style) {
        setChild("style", style);
    }

    // ---- XML form ----

    public String toXml() {
        StringWriter out = new StringWriter();
        try {
            new XmlSerialization().write(toDocument(), out);
        } catch (IOException e) {
            throw new VisualizationRuntimeException(e);
        }
        return out.toString();
    }

    /** This specification and its descendants as a document in the stand-in's XML form. */
    protected Document toDocument() {
        Set<Object> inTree = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        Set<String> used = new HashSet<String>();
        for (AbstractSpecification s : findDescendantsOfType(AbstractSpecification.class)) {
            inTree.add(s);
            used.add(s.id);
        }
        Map<AbstractSpecification, String> ids = new IdentityHashMap<AbstractSpecification, String>();
        int n = 0;
        for (Object s : inTree) {
            for (Object v : ((AbstractSpecification) s).attributes.values()) {
                if (inTree.contains(v) && ((AbstractSpecification) v).id == null && !ids.containsKey(v)) {
                    while (used.contains("_ref" + (++n))) {
                        continue;
                    }
                    ids.put((AbstractSpecification) v, "_ref" + n);
                }
            }
        }
        Document doc = XmlSerialization.newDocument();
        doc.appendChild(toElement(doc, null, inTree, ids, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>())));
        return doc;
    }

    private Element toElement(Document doc, String role, Set<Object> inTree, Map<AbstractSpecification, String> ids, Set<Object> open) {
        open.add(this);
        Element e = doc.createElement(elementName(getClass()));
        String ownId = id != null ? id : ids.get(this);
        if (ownId != null) {
            e.setAttribute("id", ownId);
        }
        if (role != null) {
            e.setAttribute("role", role);
        }
        for (Map.Entry<String, Object> a : attributes.entrySet()) {
            Object v = a.getValue();
            if (v instanceof AbstractSpecification) {
                AbstractSpecification target = (AbstractSpecification) v;
                if (inTree.contains(target) || open.contains(target)) {
                    e.setAttribute(a.getKey(), "@" + (target.id != null ? target.id : ids.get(target)));
                } else {
                    e.appendChild(target.toElement(doc, "@" + a.getKey(), inTree, ids, open));
                }
            } else if (v.getClass().isArray()) {
                Element p = doc.createElement("property");
                p.setAttribute("name", a.getKey());
                for (int i = 0; i < Array.getLength(v); i++) {
                    Element item = doc.createElement("value");
                    item.setTextContent(text(Array.get(v, i)));
                    p.appendChild(item);
                }
                e.appendChild(p);
            } else if (v instanceof Unresolved) {
                e.setAttribute(a.getKey(), "@" + ((Unresolved) v).id);
            } else {
                String s = text(v);
                e.setAttribute(a.getKey(), s.startsWith("@") ? "@" + s : s);
            }
        }
        for (AbstractSpecification c : children) {
            e.appendChild(c.toElement(doc, roles.get(c), inTree, ids, open));
        }
        open.remove(this);
        return e;
    }

    private static String text(Object v) {
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof Color) {
            Color c = (Color) v;
            return c.getAlpha() == 255 ? String.format("#%06x", c.getRGB() & 0xffffff) : String.format("#%08x", c.getRGB());
        }
        return String.valueOf(v);
    }

    private static String elementName(Class<?> type) {
        String n = type.getSimpleName();
        if (n.endsWith("Specification")) {
            n = n.substring(0, n.length() - "Specification".length());
        }
        return Character.toLowerCase(n.charAt(0)) + n.substring(1);
    }

    private static synchronized AbstractSpecification create(String element) throws VisualizationException {
        Class<?> type = CLASSES.get(element);
        if (type == null) {
            String simple = Character.toUpperCase(element.charAt(0)) + element.substring(1) + "Specification";
            for (String p : PACKAGES) {
                try {
                    type = Class.forName("com.qualara.vis.specification." + p + simple);
                    break;
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
            if (type == null || !AbstractSpecification.class.isAssignableFrom(type)) {
                throw new VisualizationException("Unknown specification element: " + element);
            }
            CLASSES.put(element, type);
        }
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return (AbstractSpecification) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new VisualizationException("Cannot make specification element: " + element, e);
        }
    }

    /**
     * Reads the element e (and what it holds) into this specification; references to the ids of
     * given point at the specifications given.
     */
    protected void readXml(Element e, Map<String, ? extends Specification> given) throws VisualizationException {
        Map<String, AbstractSpecification> byId = new HashMap<String, AbstractSpecification>();
        for (Map.Entry<String, ? extends Specification> g : given.entrySet()) {
            byId.put(g.getKey(), (AbstractSpecification) g.getValue());
        }
        List<Object[]> refs = new ArrayList<Object[]>();
        read(e, byId, refs, false);
        for (Object[] r : refs) {
            AbstractSpecification target = byId.containsKey(r[2]) ? byId.get(r[2]) : byId.get("@" + r[2]);
            ((AbstractSpecification) r[0]).put((String) r[1], target != null ? target : new Unresolved((String) r[2]));
        }
    }

    private void read(Element e, Map<String, AbstractSpecification> byId, List<Object[]> refs, boolean detached)
            throws VisualizationException {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            String name = attrs.item(i).getNodeName();
            String value = attrs.item(i).getNodeValue();
            if (name.equals("id")) {
                setId(value);
                String key = detached ? "@" + value : value;
                if (!byId.containsKey(key)) {
                    byId.put(key, this);
                }
            } else if (name.equals("role")) {
                continue;
            } else if (value.startsWith("@@")) {
                put(name, value.substring(1));
            } else if (value.startsWith("@")) {
                refs.add(new Object[] {this, name, value.substring(1)});
            } else {
                put(name, value);
            }
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element c = (Element) n;
            if (c.getTagName().equals("property")) {
                List<String> values = new ArrayList<String>();
                for (Node v = c.getFirstChild(); v != null; v = v.getNextSibling()) {
                    if (v instanceof Element) {
                        values.add(v.getTextContent());
                    }
                }
                put(c.getAttribute("name"), values.toArray(new String[values.size()]));
                continue;
            }
            AbstractSpecification child = create(c.getTagName());
            String role = c.getAttribute("role");
            child.read(c, byId, refs, detached || role.startsWith("@"));
            if (role.startsWith("@")) {
                put(role.substring(1), child);
            } else if (role.length() == 0) {
                addChild(child);
            } else {
                setChild(role, child);
            }
        }
    }

    /** A reference read from XML whose id the document lacks. */
    private static final class Unresolved {
        final String id;

        Unresolved(String id) {
            this.id = id;
        }
    }
}
