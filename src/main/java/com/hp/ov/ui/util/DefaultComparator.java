package com.hp.ov.ui.util;

import java.util.Comparator;

/**
 * Default comparator for a column's values: nulls first, values of one class
 * that are Comparable by compareTo, anything else by toString().
 */
public class DefaultComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		if (o1 == null) {
			return (o2 == null) ? 0 : -1;
		}
		if (o2 == null) {
			return 1;
		}
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
			return ((Comparable) o1).compareTo(o2);
		}
		return o1.toString().compareTo(o2.toString());
	}
}
