package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a model table (an effect, a coefficient, an outlier...): an id and a read-only map
 * of attribute to value. The static helpers sort and filter lists of rows by one attribute.
 */
@Copyright
public class ImmutableItem<K, V> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String id;
	private final Map<K, V> attributes;

	/**
	 * The map is copied, so later changes to it do not show here.
	 */
	public ImmutableItem(String id, Map<? extends K, ? extends V> attributes) {
		this.id = id;
		// A HashMap copy, so the attributes have no order.
		this.attributes = Collections.unmodifiableMap(new HashMap<K, V>(attributes));
	}

	public String getId() {
		return id;
	}

	/**
	 * Null when the row has no value for the attribute.
	 */
	public V getAttribute(K attribute) {
		return attributes.get(attribute);
	}

	@Override
	public String toString() {
		// E.g. "row1{Sig=0.04}"; the order of the attributes is not fixed.
		return id + attributes;
	}

	/**
	 * Sorts the list in place, ascending by the attribute's value under the comparator. The sort
	 * is stable, so rows with equal values keep their order.
	 */
	public static <K, V> void sort(List<ImmutableItem<K, V>> items, final K attribute,
			final Comparator<? super V> comparator) {
		Collections.sort(items, new Comparator<ImmutableItem<K, V>>() {
			@Override
			public int compare(ImmutableItem<K, V> o1, ImmutableItem<K, V> o2) {
				// Rows without the attribute pass null, so the comparator must accept null, as the
				// one from getComparator does.
				return comparator.compare(o1.getAttribute(attribute), o2.getAttribute(attribute));
			}
		});
	}

	/**
	 * Natural order of the values; null sorts first.
	 */
	public static <V extends Comparable<? super V>> Comparator<V> getComparator(Class<V> clazz) {
		return new Comparator<V>() {
			@Override
			public int compare(V o1, V o2) {
				if (o1 == null || o2 == null) {
					// Two nulls are equal; a single null sorts before any value.
					return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
				}
				return o1.compareTo(o2);
			}
		};
	}

	/**
	 * Numeric order of doubles: null first, NaN last.
	 */
	public static Comparator<Double> getDoubleComparator() {
		// Double.compareTo puts NaN after positive infinity and -0.0 before 0.0.
		return getComparator(Double.class);
	}

	/**
	 * The rows whose value lies in [begin, end] under the comparator, in list order. A null bound
	 * does not limit; a row without a value for the attribute is kept.
	 */
	public static <K, V> List<ImmutableItem<K, V>> filter(List<ImmutableItem<K, V>> items, K attribute,
			V begin, V end, Comparator<? super V> comparator) {
		List<ImmutableItem<K, V>> result = new ArrayList<ImmutableItem<K, V>>();
		for (ImmutableItem<K, V> item : items) {
			V value = item.getAttribute(attribute);
			// A row without the value always passes, so filtering never drops it.
			if (value == null
					|| ((begin == null || comparator.compare(begin, value) <= 0)
							&& (end == null || comparator.compare(value, end) <= 0))) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Like {@link #filter}, but the OUT bound is excluded: the rows whose value lies in (out, in].
	 */
	public static <K, V> List<ImmutableItem<K, V>> filter2(List<ImmutableItem<K, V>> items, K attribute,
			V out, V in, Comparator<? super V> comparator) {
		List<ImmutableItem<K, V>> result = new ArrayList<ImmutableItem<K, V>>();
		for (ImmutableItem<K, V> item : items) {
			V value = item.getAttribute(attribute);
			if (value == null
					|| ((out == null || comparator.compare(out, value) < 0)
							&& (in == null || comparator.compare(value, in) <= 0))) {
				result.add(item);
			}
		}
		return result;
	}
}
