package com.hp.ov.ui.util;

/**
 * Per-column group state: the model column index, as SortInfo holds it for sorting.
 */
public class GroupInfo {
	protected int modelIndex;

	public GroupInfo(int modelIndex) {
		this.modelIndex = modelIndex;
	}

	public int getModelIndex() {
		return modelIndex;
	}
}
