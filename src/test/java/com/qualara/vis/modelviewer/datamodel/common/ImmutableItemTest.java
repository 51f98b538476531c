package com.qualara.vis.modelviewer.datamodel.common;

import static org.junit.Assert.assertEquals;

import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ImmutableItemTest {

    private static ImmutableItem<AttributeFormatable, Double> item(String id, Double sig) {
        return new ImmutableItem<AttributeFormatable, Double>(id,
                Collections.singletonMap(CommonStatisticsAttribute.Sig, sig));
    }

    private static List<String> ids(List<ImmutableItem<AttributeFormatable, Double>> items) {
        List<String> ids = new ArrayList<String>();
        for (ImmutableItem<AttributeFormatable, Double> i : items) {
            ids.add(i.getId());
        }
        return ids;
    }

    private final List<ImmutableItem<AttributeFormatable, Double>> items = new ArrayList<ImmutableItem<AttributeFormatable, Double>>(
            Arrays.asList(item("a", 0.5), item("nan", Double.NaN), item("b", 0.01), item("none", null), item("c", 0.5), item("d", 1.0)));

    @Test
    public void sortsAscendingStableWithNullFirstAndNaNLast() {
        ImmutableItem.sort(items, CommonStatisticsAttribute.Sig, ImmutableItem.getDoubleComaprator());
        assertEquals(Arrays.asList("none", "b", "a", "c", "d", "nan"), ids(items));
    }

    @Test
    public void filterKeepsTheClosedRangeAndRowsWithoutValue() {
        assertEquals(Arrays.asList("a", "b", "none", "c"),
                ids(ImmutableItem.filter(items, CommonStatisticsAttribute.Sig, 0.01, 0.5, ImmutableItem.getDoubleComaprator())));
        // a null bound does not limit (NaN sorts above every number)
        assertEquals(Arrays.asList("a", "nan", "none", "c", "d"),
                ids(ImmutableItem.filter(items, CommonStatisticsAttribute.Sig, 0.5, null, ImmutableItem.getDoubleComaprator())));
    }

    @Test
    public void filter2ExcludesTheOutBound() {
        assertEquals(Arrays.asList("a", "none", "c", "d"),
                ids(ImmutableItem.filter2(items, CommonStatisticsAttribute.Sig, 0.01, 1.0, ImmutableItem.getDoubleComaprator())));
    }
}
