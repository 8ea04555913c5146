package com.hp.ov.ui.util;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Interface to support sorting.
 *
 */
public interface ISortable {
	/**
	 * Property firing when the sort order changes.
	 */
	public static final String SORT_ORDER_PROPERTY = "Sortable.SortOrder";

	/**
	 * Add a property change listener.
	 * 
	 * @param l PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l);

	/**
	 * Remove a property change listener.
	 * 
	 * @param l PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l);
	
	/**
	 * Returns a list of SortInfo objects representing the current sort order.
	 * 
	 * @return List
	 */
	public List getSortOrder();

	/**
	 * Allow a modifiable list of SortInfo objects representing the current sort order.
	 * 
	 * @param sort List
	 * @return boolean
	 */
	public boolean setSortOrder(List sort);

	/**
	 * Get maximum sort value, starting from 1 (user pattern).
	 * 
	 * @return int
	 */
	public int getMaxSort();

	/**
	 * Returns the title to be used for sort crieria dialog.
	 * 
	 * @return String
	 */
	public String getSortDialogName();

	/**
	 * Returns array of column header names.
	 * @return Object[]
	 */
	public Object[] getFieldNames();

	/**
	 * Create and return a SortInfo object.
	 * 
	 * @param type
	 *            model index.
	 * @return SortInfo
	 */
	public SortInfo createSortInfo(int type);

	/**
	 * Returns the type constant associated with the specified sort order value.
	 * 
	 * @param sort
	 *            Sort value starting from 1 (user pattern).
	 * 
	 * @return int
	 */
	public int getModelIndex(int sort);

	/**
	 * Return the current sort order as a single string description.
	 * 
	 * @return String
	 */
	public String getSortOrderText();
	
	/**
	 * Clear all sort fields
	 */
	public void clear();
	
	/**
	 * Looks up by model index, unlike getModelIndex, which takes a sort value starting from 1.
	 */
	public SortInfo getInfoByModelIndex(int modelindex);
	public void add(SortInfo info);
	/**
	 * Removal is keyed by model index, not by position in the sort order.
	 */
	public void removeByModelIndex(int modelindex);
	/**
	 * Gives the position of a model index within the sort order; the base and the value for an
	 * absent index are left to the implementation.
	 */
	public int indexOfModelIndex(int modelindex);
}
