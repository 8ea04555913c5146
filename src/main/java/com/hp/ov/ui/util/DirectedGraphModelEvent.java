package com.hp.ov.ui.util;

import java.util.Enumeration;
import java.util.EventObject;

/**
 * A change to a DirectedGraphModel: the model's node and edge counts and the
 * items concerned. The items are not serialized.
 */
public class DirectedGraphModelEvent extends EventObject {

	private long m_nodeCount;
	private long m_edgeCount;
	private transient Enumeration m_items;

	public DirectedGraphModelEvent(Object source, long nodeCount, long edgeCount){
		super(source);
		m_nodeCount = nodeCount;
		m_edgeCount = edgeCount;
	}

	public long getModelNodeCount(){
		return m_nodeCount;
	}

	public void setModelNodeCount(long l){
		m_nodeCount = l;
	}

	public long getModelEdgeCount(){
		return m_edgeCount;
	}

	public void setModelEdgeCount(long l){
		m_edgeCount = l;
	}

	public Enumeration getItems(){
		return m_items;
	}

	public void setItems(Enumeration items){
		m_items = items;
	}
};
