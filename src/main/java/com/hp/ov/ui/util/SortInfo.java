package com.hp.ov.ui.util;

import java.util.Comparator;

/**
 * Per-column sort state: model column index, direction and comparator.
 */
public class SortInfo {
    public static final int ASCENDING = 1;
    public static final int DESCENDING = -1;

    public static final int NEXTTYPE = 0;

	protected int modelIndex;
	private   Comparator comparator = null;

	/**
	 * Starts at 0 (NEXTTYPE), meaning no direction chosen yet.
	 */
	protected int sortType;

	/**
	 * One lazily created default is shared by every instance.
	 */
	private static Comparator defaultComparator = null;

	public SortInfo() {
		// -1 means no column.
		this(-1);
	}

	public SortInfo(int modelIndex) {
		setModelIndex(modelIndex);
	}
	public SortInfo(SortInfo sortInfo)
	{
		// Should maybe be implements clonable...
		modelIndex = sortInfo.modelIndex;
		// The comparator reference is shared, not copied.
		comparator = sortInfo.comparator;
		sortType = sortInfo.sortType;
	}

	public int getModelIndex() {
		return modelIndex;
	}

	public void setModelIndex(int modelIndex) {
		this.modelIndex = modelIndex;
	}

	/**
	 * sets the sortType
	 * @param sortType the type you want to set - or NEXTTYPE will set the opposite to current
	 */
	public void setSortType(int sortType) {
		// NEXTTYPE toggles the direction, and an unset type becomes ASCENDING. Values other than
		// 1, -1 and 0 are ignored.
		if(sortType == NEXTTYPE)
		{
			if(this.sortType == ASCENDING)
				this.sortType = DESCENDING;
			else
				this.sortType = ASCENDING;

		}
		else if(sortType == ASCENDING || sortType == DESCENDING)
			this.sortType = sortType;
	}

	/**
	 * Returns the sort type, setting it to ascending if none is set yet.
	 * @return ASCENDING or DESCENDING
	 */
	public int getSortType() {
		if(sortType == NEXTTYPE) // ascending for first time click
			setSortType(NEXTTYPE);
		return sortType;
	}

	/**
	 * Get the comparator for the current sortInfo
	 * @return Comparator
	 */
	public Comparator getComparator() {
		if(comparator == null) // need to set a default
		{
			setComparator(getDefaultComparator());
		}
		return comparator;
	}

	protected Comparator getDefaultComparator()
	{
		if(defaultComparator == null)
		{
			defaultComparator = new DefaultComparator();
		}
		return defaultComparator;
	}

	/**
	 * Set the comparator for the column
	 * @param comparator
	 */
	public void setComparator(Comparator comparator) {
		this.comparator = comparator;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer(100);

		buff.append("Index:" + modelIndex + " ");

		// Reads the field directly, so an unset type (0) prints DESCEND.
		if (sortType == ASCENDING) {
			buff.append("ASCEND");

		} else {
			buff.append("DESCEND");
		}

		return buff.toString();
	}

	/**
	 * Built with the copy constructor, so it never throws.
	 */
	public Object clone()throws CloneNotSupportedException
	{
		return new SortInfo(this);
	}
}
