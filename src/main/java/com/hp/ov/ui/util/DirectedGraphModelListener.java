/*
 * Receives a DirectedGraphModel's change notices through four callbacks: a structure change, and
 * items inserted, updated or removed, each event carrying node and edge counts.
 */
package com.hp.ov.ui.util;

import java.util.EventListener;

/**
 * Told of the changes to a DirectedGraphModel.
 */
public interface DirectedGraphModelListener extends EventListener {
	public void directedGraphStructureChanged(DirectedGraphModelEvent e);

	public void directedGraphItemsInserted(DirectedGraphModelEvent e);

	public void directedGraphItemsUpdated(DirectedGraphModelEvent e);

	public void directedGraphItemsRemoved(DirectedGraphModelEvent e);
}
