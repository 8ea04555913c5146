/*
 * Edge element of the directed graph that records the ids of its source and destination nodes
 * along with the value passed to DirectedGraphElement.
 */
package com.hp.ov.ui.util;

public class DirectedGraphEdge extends DirectedGraphElement {

	private long m_sourceNodeID = 0;
	private long m_destNodeID = 0;

	public DirectedGraphEdge(Object value, long sourceNodeID, long destNodeID){
		super(value);
		m_sourceNodeID = sourceNodeID;
		m_destNodeID = destNodeID;
	}

	public long getSourceNodeID(){
		return m_sourceNodeID;
	}

	public long getDestNodeID(){
		return m_destNodeID;
	}

	public void setSourceNodeID(long l){
		m_sourceNodeID = l;
	}

	public void setDestNodeID(long l){
		m_destNodeID = l;
	}
};
