/*
 * Unit tests pinning down how SortInfo toggles its sort direction and what order its default
 * comparator gives mixed values.
 */
package com.hp.ov.ui.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SortInfoTest {

	@Test
	public void nextTypeTogglesAndUnsetReadsAscending() {
		SortInfo info = new SortInfo(2);
		assertEquals(SortInfo.ASCENDING, info.getSortType());
		info.setSortType(SortInfo.NEXTTYPE);
		assertEquals(SortInfo.DESCENDING, info.getSortType());
		// A value other than the named constants leaves the current direction unchanged, as the
		// next assertion shows.
		info.setSortType(5);
		assertEquals(SortInfo.DESCENDING, info.getSortType());
		info.setSortType(SortInfo.NEXTTYPE);
		assertEquals(SortInfo.ASCENDING, info.getSortType());
	}

	@Test
	public void defaultComparatorSortsNullsFirstThenByValue() {
		List values = new ArrayList(Arrays.asList(new Object[] { "b", new Integer(10), null, "a", new Integer(9) }));
		Collections.sort(values, new SortInfo(0).getComparator());
		// The expected order puts null first, then the Integers numerically, then the Strings
		// alphabetically.
		assertEquals(Arrays.asList(new Object[] { null, new Integer(9), new Integer(10), "a", "b" }), values);
	}
}
