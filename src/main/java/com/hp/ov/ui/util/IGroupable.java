/*
 * Declares what a grouping view offers a group dialog: property change listeners, the group order
 * as a list and as text, and GroupInfo entries created, looked up, added and removed by model
 * index.
 */
package com.hp.ov.ui.util;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Interface to support GroupInfoTable dialog.
 *
 */
public interface IGroupable {
	/**
	 * Property name, matching ISortable's pattern, for announcing group order changes to
	 * registered listeners.
	 */
	public static final String GROUP_ORDER_PROPERTY = "Groupable.GroupOrder";
	public void addPropertyChangeListener(PropertyChangeListener l);
	public void removePropertyChangeListener(PropertyChangeListener l);

	public List getGroupOrder();
	public boolean setGroupOrder(List groups);
	public int getMaxGroup();
	public String getGroupDialogName();
	public Object[] getFieldNames();
	public GroupInfo createGroupInfo(int modelIndex);
	public int getModelIndex(int groupindex);
	public String getGroupOrderText();
	public void clear();
	public GroupInfo getInfoByModelIndex(int modelindex);
	public void add(GroupInfo info);
	public void addByModelIndex(int modelindex);
	public void removeByModelIndex(int modelindex);
	public int indexOfModelIndex(int modelindex);
}
