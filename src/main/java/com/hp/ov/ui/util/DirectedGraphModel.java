/*
 * Declares a directed graph whose nodes and edges take ids from one space, each element holding a
 * value, with queries for degree, adjacency, cycles and three kinds of search. Changes such as
 * adding, removing, setting a value or clearing are reported to the registered
 * DirectedGraphModelListener objects.
 */
package com.hp.ov.ui.util;

import java.util.Enumeration;

/**
 * A directed graph of nodes and edges in one id space, each holding a value,
 * with listeners told of its changes.
 */
public interface DirectedGraphModel {
	public void populateModel(String url);
	public void addDirectedGraphModelListener(DirectedGraphModelListener listener);
	public void removeDirectedGraphModelListener(DirectedGraphModelListener listener);
	/**
	 * In DefaultDirectedGraphModel a negative limit such as -1 walks without bound, while a limit
	 * of 2 stops two edges from the start.
	 */
	public Enumeration depthFirstSearch(long startNodeID, long depthlimit);
	public Enumeration breadthFirstSearch(long startNodeID, long depthlimit);
	public Enumeration shortestPathSearch(long startnodeID, long endnodeID);
	public boolean isLeaf(long l);
	public boolean isOrphan(long l);
	public boolean hasCycle(long l);
	public long getNodeCount();
	public Enumeration getAllNodes();
	public Enumeration getAllEdges();
	/**
	 * With undir true an edge stored from destnodeid to sourcenodeid also matches; otherwise only
	 * the given direction does.
	 */
	public DirectedGraphEdge getEdge(long sourcenodeid, long destnodeid, boolean undir);
	public long getEdgeCount();
	public Object getValueAt(long id);
	public void setValueAt(long id, Object value);
	public long addElement(DirectedGraphElement element);
	public void removeElement(DirectedGraphElement element);
	public DirectedGraphElement getElement(long id);
	public long addNode(Object value);
	public void removeNode(long nodeID);
	public void removeEdge(long edgeID);
	public long addEdge(Object value, long nodeID1, long nodeID2);
	public void clear();
	public long getOutDegree(long nodeID);
	public long getInDegree(long nodeID);
	public Enumeration getOutEdges(long nodeID);
	public Enumeration getInEdges(long nodeID);
	public long getConnectedNode(long edgeID);
	public Enumeration getAdjacentNodes(long id);
	public Enumeration getAdjacentEdges(long id);
	public boolean hasSelfLoop(long l);
}
