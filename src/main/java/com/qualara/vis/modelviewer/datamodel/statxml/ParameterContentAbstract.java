/*
 * Holds a list of child parameter contents and exposes it through the four typed getters of
 * ParameterContent. The list is given through setParaContents. Each getter looks only at the first
 * element to decide whether the whole list is of its kind, then casts every element to that kind.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright
public abstract class ParameterContentAbstract implements ParameterContent {
    /**
     * Null until setParaContents is called, and every getter returns null while it is null or
     * empty.
     */
    private List<ParameterContent> paraContents;

    public ParameterContentAbstract() {
    }

    /**
     * Keeps a reference to the given list, so later changes to that list show in the getters.
     */
    public void setParaContents(List<ParameterContent> paraContents) {
        this.paraContents = paraContents;
    }

    /**
     * work out what the underlying element type is and return the right version
     */
    @Override
    public List<Value> getValueOb() {
        if (null == paraContents || paraContents.size() == 0) {
            return null;
        }
        List<Value> values = null;
        // The list must hold one kind only: the first element decides, and each later element is
        // cast to that kind, throwing ClassCastException if it is another kind.
        if (paraContents.get(0) instanceof Value) {
            values = new ArrayList<Value>();
            for (final ParameterContent content : paraContents) {
                values.add((Value) content);
            }
            // A new list is built on each call, so three Value children give a fresh three-element
            // list every time.
            return values;
        }
        // Null, not an empty list, when the first element is of another kind.
        return null;
    }

    @Override
    public List<StructuredValue> getStructureValue() {
        if (null == paraContents || paraContents.size() == 0) {
            return null;
        }
        List<StructuredValue> values = null;
        // Same first-element test as getValueOb, here for StructuredValue.
        if (paraContents.get(0) instanceof StructuredValue) {
            values = new ArrayList<StructuredValue>();
            for (final ParameterContent content : paraContents) {
                values.add((StructuredValue) content);
            }
            return values;
        }
        return null;
    }

    @Override
    public List<KeyedValue> getKeyedValue() {
        if (null == paraContents || paraContents.size() == 0) {
            return null;
        }
        List<KeyedValue> values = null;
        // Same first-element test, for KeyedValue.
        if (paraContents.get(0) instanceof KeyedValue) {
            values = new ArrayList<KeyedValue>();
            for (final ParameterContent content : paraContents) {
                values.add((KeyedValue) content);
            }
            return values;
        }
        return null;
    }

    @Override
    public List<ListValue> getListValue() {
        if (null == paraContents || paraContents.size() == 0) {
            return null;
        }
        List<ListValue> values = null;
        // Same first-element test, for ListValue.
        if (paraContents.get(0) instanceof ListValue) {
            values = new ArrayList<ListValue>();
            for (final ParameterContent content : paraContents) {
                values.add((ListValue) content);
            }
            return values;
        }
        return null;
    }
}
