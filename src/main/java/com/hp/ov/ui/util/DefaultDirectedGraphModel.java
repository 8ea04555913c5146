/*
 * Keeps a directed graph of nodes and edges in one id-keyed table, where each edge records its
 * source and destination node ids, and tells registered listeners about insertions, value changes
 * and removals through one shared event object. Public mutators such as addNode, addEdge,
 * removeNode and setValueAt go through addElement, removeElement and setValueAt, which update the
 * tables and counters first and then fire. Degree, edge and adjacency queries scan every element
 * on each call, and the three searches build on getAdjacentNodes. populateModel clears the model
 * and rebuilds it from an XML document, adding all nodes before any connection so edges can find
 * their endpoints.
 */
package com.hp.ov.ui.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Nodes and edges share one id space, so a node and an edge never hold the same id at the same
 * time.
 */
public class DefaultDirectedGraphModel implements Serializable, DirectedGraphModel {

	/**
	 * Maps each Long id to its element; it is the single store that every query scans.
	 */
	protected Hashtable m_elements = null;
	/**
	 * Reverse map from element to its Long id, kept in step with m_elements so removal can find an
	 * element's key; lookups rely on the element's own equals and hashCode.
	 */
	protected Hashtable m_keys = null;
	protected EventListenerList m_listeners = null;
	/**
	 * One event instance is reused for every notification, so its counts and items are overwritten
	 * by the next one.
	 */
	protected DirectedGraphModelEvent m_event = null;

	/**
	 * Lowest id to try on the next insert; it only grows until clear resets it, so ids of removed
	 * elements are not handed out again before then.
	 */
	protected long m_nextValidElementID = 0;
	/**
	 * Running counts kept by the internal add and remove methods and reset by clear, so
	 * getNodeCount and getEdgeCount need no scan.
	 */
	protected long m_totalNodes = 0;
	protected long m_totalEdges = 0;

	public DefaultDirectedGraphModel(){
		m_elements = new Hashtable();
		m_keys = new Hashtable();
		m_listeners = new EventListenerList();
		m_event = new DirectedGraphModelEvent(this, 0, 0);
	}

	/**
	 * Clearing first means listeners see one removal of all old elements, then one insertion per
	 * new node and edge.
	 */
	public void populateModel(String url) {
		clear();

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			//Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(url);

			if(doc == null) return;

			// Maps each document id attribute to the model id that addNode returned, because model
			// ids are assigned afresh and need not match the document.
			Hashtable ht = new Hashtable();

			NodeList nl = doc.getElementsByTagName("Object");

			int length = nl.getLength();

			// The first pass adds only nodes, so every connection in the second pass can resolve
			// its endpoints wherever it appears in the document.
			for(int i = 0; i < length; i++){
				Node node = nl.item(i);
				if(node instanceof Element){
					Element element = (Element)node;
					String type = element.getAttribute("type");
					String id = element.getAttribute("id");
					if(type.equals("Node")){
						MutableGraphNode gn = new MutableGraphNode();

						NodeList attrnodes = element.getElementsByTagName("Attribute");
						int attrnodeslength = attrnodes.getLength();

						String name = null;
						String value = "";
						for(int j = 0; j < attrnodeslength; j++){
							name = ((Element)attrnodes.item(j)).getAttribute("name");
							value = ((Element)attrnodes.item(j)).getAttribute("value");
							gn.put(name, value);
						}
						long nodeid = addNode(gn);
						ht.put(id, new Long(nodeid));
					}
				}
			}

			for(int i = 0; i < length; i++){
				Node node = nl.item(i);
				if(node instanceof Element){
					Element element = (Element)node;
					String type = element.getAttribute("type");
					if(type.equals("Connection")){
						MutableGraphNode gn = new MutableGraphNode();

						NodeList attrnodes = element.getElementsByTagName("Attribute");
						int attrnodeslength = attrnodes.getLength();

						String name = null;
						String value = "";
						for(int j = 0; j < attrnodeslength; j++){
							name = ((Element)attrnodes.item(j)).getAttribute("name");
							value = ((Element)attrnodes.item(j)).getAttribute("value");
							gn.put(name, value);
						}
						// The edge value is the whole attribute map, endpoints included. A srcNode
						// or dstNode that names no document id gives a null lookup and throws,
						// which the catch reports and which stops the remaining connections from
						// loading.
						addEdge(gn, ((Long)ht.get(gn.get("srcNode"))).longValue(), ((Long)ht.get(gn.get("dstNode"))).longValue());
					}
				}
			}
		}
		catch (Exception e) {
			System.err.println("Exception occurred: " + e);
			e.printStackTrace();
		} //end try
	}

	public void addDirectedGraphModelListener(DirectedGraphModelListener listener){
		m_listeners.add(DirectedGraphModelListener.class, listener);
	}

	public void removeDirectedGraphModelListener(DirectedGraphModelListener listener){
		m_listeners.remove(DirectedGraphModelListener.class, listener);
	}

	protected void fireDirectedGraphStructureChanged(){
		//Update the contained event
		m_event.setModelNodeCount(getNodeCount());
		m_event.setModelEdgeCount(getEdgeCount());

		//Notify all of the listeners
		Object[] listeners = m_listeners.getListenerList();

		// EventListenerList stores class and listener in alternating slots, so stepping back by
		// two from the end visits each listener, most recently added first.
		for(int i = listeners.length-2; i>=0; i-=2) {
			if(listeners[i] == DirectedGraphModelListener.class) {
				// A structure change carries no item list.
				m_event.setItems(null);
				((DirectedGraphModelListener)listeners[i+1]).directedGraphStructureChanged(m_event);
			}
		}
	}

	protected void fireDirectedGraphItemsInserted(Vector items){
		//Update the contained event
		m_event.setModelNodeCount(getNodeCount());
		m_event.setModelEdgeCount(getEdgeCount());

		//Notify all of the listeners
		Object[] listeners = m_listeners.getListenerList();

		for(int i = listeners.length-2; i>=0; i-=2) {
			if(listeners[i] == DirectedGraphModelListener.class) {
				// A new Enumeration is taken for each listener because one listener's walk would
				// otherwise exhaust it for the next.
				m_event.setItems(items.elements());
				((DirectedGraphModelListener)listeners[i+1]).directedGraphItemsInserted(m_event);
			}
		}
	}

	protected void fireDirectedGraphItemsUpdated(Vector items){
		m_event.setModelNodeCount(getNodeCount());
		m_event.setModelEdgeCount(getEdgeCount());

		//Notify all of the listeners
		Object[] listeners = m_listeners.getListenerList();

		for(int i = listeners.length-2; i>=0; i-=2) {
			if(listeners[i] == DirectedGraphModelListener.class) {
				m_event.setItems(items.elements());
				((DirectedGraphModelListener)listeners[i+1]).directedGraphItemsUpdated(m_event);
			}
		}
	}

	protected void fireDirectedGraphItemsRemoved(Vector items){
		m_event.setModelNodeCount(getNodeCount());
		m_event.setModelEdgeCount(getEdgeCount());

		//Notify all of the listeners
		Object[] listeners = m_listeners.getListenerList();

		for(int i = listeners.length-2; i>=0; i-=2) {
			if(listeners[i] == DirectedGraphModelListener.class) {

				m_event.setItems(items.elements());

				((DirectedGraphModelListener)listeners[i+1]).directedGraphItemsRemoved(m_event);
			}
		}
	}

	/**
	 * Same depth contract as breadthFirstSearch. Each node is followed by all the nodes first
	 * reached through its first successor, then through its next.
	 */
	public Enumeration depthFirstSearch(long startNodeID, long depthlimit){

		Vector dfs = new Vector();
		// The start id must exist in the model; it is listed at depth 0.
		depthFirstSearch(getElement(startNodeID), 0, depthlimit, dfs);
		return dfs.elements();
	}

	private void depthFirstSearch(DirectedGraphElement node, long depth, long depthlimit, Vector dfs){
		dfs.add(node);
		//A depth limit of -1 means no limit
		if(depthlimit != -1 && depth >= depthlimit) return;

		Enumeration en = getAdjacentNodes(node.getID());
		while(en.hasMoreElements()){
			DirectedGraphNode dgn = (DirectedGraphNode)en.nextElement();
			// The visited check on the result list stops cycles from looping: with A→B and B→A,
			// starting at A gives A, B and stops.
			if(!dfs.contains(dgn)) depthFirstSearch(dgn, depth + 1, depthlimit, dfs);
		}
	}

	/**
	 * Returns the start and then every node within depthlimit edges of it, level by level, each
	 * once; a limit of 0 returns only the start. Example with A→B, B→C and limit 1: A and B are
	 * listed, while C would get depth 2 and is skipped.
	 */
	public Enumeration breadthFirstSearch(long startNodeID, long depthlimit){

		Stack q = new Stack();
		Vector bfs = new Vector();

		// Records each listed node's edge distance from the start, read back when its successors
		// are expanded.
		Hashtable depths = new Hashtable();

		long newdepth = 0;

		q.push(new Long(startNodeID));
		DirectedGraphElement start = getElement(startNodeID);
		bfs.add(start);
		depths.put(start, new Long(0));

		while(!q.empty()){
			long current = ((Long)q.remove(0)).longValue(); // first in, first out
			DirectedGraphElement currentNode = getElement(current);

			Enumeration en = getAdjacentNodes(current);

			Long currentdepth = (Long)depths.get(currentNode);

			while(en.hasMoreElements()){
				DirectedGraphNode dgn = (DirectedGraphNode)en.nextElement();
				// A node already listed keeps the depth it was first reached at, which is its
				// smallest because levels are expanded in order.
				if(bfs.contains(dgn)) continue;

				newdepth = currentdepth.longValue() + 1;
				//A depth limit of -1 means no limit
				if(depthlimit == -1 ||
				   newdepth <= depthlimit){
					q.push(new Long(dgn.getID()));
					bfs.add(dgn);
					depths.put(dgn, new Long(newdepth));
				}
			}
		}

		return bfs.elements();

	}

	/**
	 * Returns the nodes of a path with the fewest edges, start first and end last, or no nodes
	 * when the end cannot be reached.
	 */
	public Enumeration shortestPathSearch(long startnodeID, long endnodeID){

		Vector q = new Vector();
		Vector path = new Vector();
		// Maps each node reached to the node it was first reached from.
		Hashtable previous = new Hashtable();

		DirectedGraphElement start = getElement(startnodeID);
		q.add(start);
		// Mapping start to itself marks it as seen and gives the walk back its stopping point;
		// breadth-first order makes the first time the end is dequeued the fewest-edge route.
		previous.put(start, start);

		while(!q.isEmpty()){
			DirectedGraphElement current = (DirectedGraphElement)q.remove(0);
			// Walks previous links from the end back to start, inserting at the front so the
			// result runs start to end; when start equals end the result is just the start.
			if(current.getID() == endnodeID){
				while(current != start){
					path.insertElementAt(current, 0);
					current = (DirectedGraphElement)previous.get(current);
				}
				path.insertElementAt(start, 0);
				break;
			}

			Enumeration en = getAdjacentNodes(current.getID());
			while(en.hasMoreElements()){
				Object dgn = en.nextElement();
				if(previous.containsKey(dgn)) continue;
				previous.put(dgn, current);
				q.add(dgn);
			}
		}

		return path.elements();
	}

	/**
	 * Only a node with no outgoing edges is a leaf; an edge id or an id not in the model gives
	 * false.
	 */
	public boolean isLeaf(long l){
		boolean leaf = false;

		Object o = m_elements.get(new Long(l));
		if((o instanceof DirectedGraphNode) &&
		   getOutDegree(l) == 0){

			leaf = true;

		}

		return leaf;
	}

	public boolean isOrphan(long l){
		boolean orphan = false;

		// Unlike isLeaf this does not check the kind of element, so any id that no edge starts or
		// ends at yields true, whether or not it is a node.
		if(getOutDegree(l) == 0 &&
		   getInDegree(l) == 0){

			orphan = true;

		}

		return orphan;
	}

	/**
	 * True when a path of one or more edges leads from the node back to itself.
	 */
	public boolean hasCycle(long l){
		boolean cycle = false;

		Enumeration en = getAdjacentNodes(l);
		while(en.hasMoreElements() && cycle == false){
			DirectedGraphNode dgn = (DirectedGraphNode)en.nextElement();
			// A non-empty path from a successor back to l closes a cycle; a self-loop counts
			// because that successor is l itself and the path search returns just that node.
			cycle = shortestPathSearch(dgn.getID(), l).hasMoreElements();
		}

		return cycle;
	}

	public long getNodeCount(){
		return m_totalNodes;
	}

	public Enumeration getAllNodes(){
		Vector nodes = new Vector();
		Enumeration en = m_elements.elements();
		while(en.hasMoreElements()){
			DirectedGraphElement element = (DirectedGraphElement)en.nextElement();
			if(element instanceof DirectedGraphNode)nodes.add(element);
		}

		return nodes.elements();
	}

	public Enumeration getAllEdges(){

		Vector edges = new Vector();
		Enumeration en = m_elements.elements();
		while(en.hasMoreElements()){
			DirectedGraphElement element = (DirectedGraphElement)en.nextElement();
			if(element instanceof DirectedGraphEdge)edges.add(element);
		}

		return edges.elements();
	}

	/**
	 * Returns the first matching edge in table order, or null. With undir false only sourcenodeid
	 * to destnodeid matches; with undir true the reverse direction also matches, since && binds
	 * tighter than ||.
	 */
	public DirectedGraphEdge getEdge(long sourcenodeid, long destnodeid, boolean undir){
		DirectedGraphEdge edge = null;

		Enumeration en = getAllEdges();
		while(en.hasMoreElements() && edge == null){
			DirectedGraphEdge e = (DirectedGraphEdge)en.nextElement();

			if((e.getSourceNodeID() == sourcenodeid &&
					e.getDestNodeID() == destnodeid ) ||

				(e.getSourceNodeID() == destnodeid &&
					e.getDestNodeID() == sourcenodeid) && undir ){

				edge = e;
			}
		}

		return edge;
	}

	public long getEdgeCount(){
		return m_totalEdges;
	}

	/**
	 * Expects an id that is present in the model.
	 */
	public Object getValueAt(long id){
		DirectedGraphElement element = (DirectedGraphElement)m_elements.get(new Long(id));
		return element.getValue();
	}

	/**
	 * Listeners get an update holding just this element.
	 */
	public void setValueAt(long id, Object value){
		DirectedGraphElement element = (DirectedGraphElement)m_elements.get(new Long(id));
		//Set the value of the element
		element.setValue(value);

		Vector v = new Vector();
		v.add(element);
		fireDirectedGraphItemsUpdated(v);
	}

	/**
	 * The insertion fires after the tables and counters already include the element, so listeners
	 * see the new counts.
	 */
	public long addElement(DirectedGraphElement element){
		//Do the work required to insert this item
		long id = addElementInternal(element);

		Vector v = new Vector();
		v.add(element);

		//Signal that the model has been updated
		fireDirectedGraphItemsInserted(v);

		return id;
	}

	public void removeElement(DirectedGraphElement element){

		// The key is read first because removeElementInternal deletes this mapping, and node
		// removal needs it to find the edges.
		Long key = (Long)m_keys.get(element);

		Vector v = new Vector();
		v.add(element);

		//If the element is a node we have to remove all adjacent edges
		if(element instanceof DirectedGraphNode){
			// Every edge into or out of the node is removed before the node itself, and each goes
			// into the same list so listeners get one removal event for all of them.
			Enumeration en = getInEdges(key.longValue());
			while(en.hasMoreElements()){
				DirectedGraphElement e = (DirectedGraphElement)en.nextElement();
				removeElementInternal(e);
				v.add(e);
			}
			en = getOutEdges(key.longValue());

			while(en.hasMoreElements()){
				DirectedGraphElement e = (DirectedGraphElement)en.nextElement();
				removeElementInternal(e);
				v.add(e);
			}

		}
		removeElementInternal(element);

		//Notify the listeners of the removed items
		fireDirectedGraphItemsRemoved(v);

		return;
	}

	/**
	 * Scans upward from m_nextValidElementID to the first id not in use. Example: after clear,
	 * three adds get 0, 1 and 2; removing 1 and adding again gives 3, because the counter already
	 * stands at 3.
	 */
	private long addElementInternal(DirectedGraphElement element){
		//Find the next unused id
		while(m_elements.get(new Long(m_nextValidElementID)) != null){
			m_nextValidElementID ++;
		}

		Long key = new Long(m_nextValidElementID);
		//Assign the id to the element
		element.setID(m_nextValidElementID);

		//Add the element to the hashtable
		boolean exists = false;
		if(m_elements.containsKey(key))exists = true;

		// Both maps are written together so an element can be found by id and its id found by
		// element.
		m_elements.put(key, element);
		m_keys.put(element, key);

		//Maintain currentCount
		if(exists == false){
			if(element instanceof DirectedGraphNode)
				m_totalNodes ++;
			else if(element instanceof DirectedGraphEdge)
				m_totalEdges ++;
		}

		//Incrment the next since we've just added this one;
		long id = m_nextValidElementID;
		m_nextValidElementID ++;

		return id;
	}

	/**
	 * Removes the element from both maps and lowers the matching counter; it fires nothing,
	 * leaving notification to removeElement.
	 */
	private void removeElementInternal(DirectedGraphElement element){

		Long key = (Long)m_keys.get(element);

		//Remove the element from the list
		if(m_elements.containsKey(key)){

			m_elements.remove(key);
			m_keys.remove(element);

			if(element instanceof DirectedGraphNode)
				m_totalNodes --;
			else if(element instanceof DirectedGraphEdge)
				m_totalEdges --;
		}

		return;
	}

	public DirectedGraphElement getElement(long id){

		return (DirectedGraphElement)m_elements.get(new Long(id));
	}

	/**
	 * Wraps the value in a new node and returns the id the model assigned to it.
	 */
	public long addNode(Object value){
		//Create the node
		DirectedGraphNode node = new DirectedGraphNode(value);
		//Add it to the element list
		return addElement(node);
	}

	public void removeNode(long nodeID){

		DirectedGraphElement element = (DirectedGraphElement)m_elements.get(new Long(nodeID));

		removeElement(element);
	}

	public void removeEdge(long edgeID){
		DirectedGraphElement element = (DirectedGraphElement)m_elements.get(new Long(edgeID));

		removeElement(element);
	}

	/**
	 * Only checks that both ids are present in the model, not that they are nodes; when either is
	 * missing nothing is added or fired and INVALID_ELEMENT_ID is returned.
	 */
	public long addEdge(Object value, long nodeID1, long nodeID2){

		long edgeID = DirectedGraphElement.INVALID_ELEMENT_ID;

		//Check to make sure the two elements are in the graph
		if(m_elements.get(new Long(nodeID1)) != null &&
		   m_elements.get(new Long(nodeID2)) != null){

			//Create the edge
			DirectedGraphEdge edge = new DirectedGraphEdge(value, nodeID1, nodeID2);
			//Add it to the element list
			edgeID = addElement(edge);


		}

		return edgeID;
	}

	public void clear(){
		// The elements are copied before the tables are emptied so the removal event can still
		// list them; an already empty model fires nothing.
		Vector v = new Vector(m_elements.values());

		m_elements.clear();
		m_keys.clear();

		// Ids start again from 0 after a clear.
		m_nextValidElementID = 0;
		m_totalNodes = 0;
		m_totalEdges = 0;

		//Notify the listeners that everything has been removed
		if(v.isEmpty() == false)fireDirectedGraphItemsRemoved(v);
	}

	/**
	 * Each degree, edge and adjacency query scans every stored element, so its cost grows with the
	 * size of the whole model.
	 */
	public long getOutDegree(long nodeID){
		long degree = 0;

		Enumeration en = m_elements.elements();
		while(en.hasMoreElements()){
			Object o = en.nextElement();
			if(o instanceof DirectedGraphEdge){
				DirectedGraphEdge edge = (DirectedGraphEdge)o;
				if(edge.getSourceNodeID() == nodeID){
					degree ++;
				}
			}
		}
		return degree;
	}

	public long getInDegree(long nodeID){
		long degree = 0;

		Enumeration en = m_elements.elements();
		while(en.hasMoreElements()){
			Object o = en.nextElement();
			if(o instanceof DirectedGraphEdge){
				DirectedGraphEdge edge = (DirectedGraphEdge)o;
				if(edge.getDestNodeID() == nodeID){
					degree ++;
				}
			}
		}
		return degree;
	}

	public Enumeration getOutEdges(long nodeID) {
		Vector leaving = new Vector();

		Enumeration en = m_elements.elements();
		while(en.hasMoreElements()){
			Object o = en.nextElement();
			if(o instanceof DirectedGraphEdge){
				DirectedGraphEdge edge = (DirectedGraphEdge)o;
				if(edge.getSourceNodeID() == nodeID){
					leaving.add(edge);
				}
			}
		}
		return leaving.elements();
	}

	public Enumeration getInEdges(long nodeID) {
		Vector arriving = new Vector();
		Enumeration en = m_elements.elements();
		while(en.hasMoreElements()){
			Object o = en.nextElement();
			if(o instanceof DirectedGraphEdge){
				DirectedGraphEdge edge = (DirectedGraphEdge)o;
				if(edge.getDestNodeID() == nodeID){
					arriving.add(edge);
				}
			}
		}
		return arriving.elements();
	}

	/**
	 * Returns the destination node id of an edge, or INVALID_ELEMENT_ID when the id is not an
	 * edge.
	 */
	public long getConnectedNode(long edgeID){
		long connected = DirectedGraphElement.INVALID_ELEMENT_ID;
		Object o = m_elements.get(new Long(edgeID));
		if(o instanceof DirectedGraphEdge){
			DirectedGraphEdge edge = (DirectedGraphEdge)o;
			connected = edge.getDestNodeID();
		}

		return connected;
	}

	/**
	 * Lists successors only, one entry per outgoing edge, so two parallel edges to the same node
	 * list it twice.
	 */
	public Enumeration getAdjacentNodes(long id){

		Vector adjacent = new Vector();
		//My out edges, my adjacent nodes
		Enumeration en = getOutEdges(id);
		while(en.hasMoreElements()){
			DirectedGraphEdge edge = (DirectedGraphEdge)en.nextElement();
			adjacent.add(m_elements.get(new Long(edge.getDestNodeID())));
		}
		return adjacent.elements();
	}

	public Enumeration getAdjacentEdges(long id){

		return getOutEdges(id);
	}

	/**
	 * Only outgoing edges need checking, since a self-loop starts at l.
	 */
	public boolean hasSelfLoop(long l){
		boolean selfloop = false;

		Enumeration outedges = getOutEdges(l);
		while(outedges.hasMoreElements() && selfloop == false){
			DirectedGraphEdge edge = (DirectedGraphEdge)outedges.nextElement();
			if(edge.getDestNodeID() == edge.getSourceNodeID()){
				selfloop = true;
			}
		}

		return selfloop;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(m_keys);
		out.writeObject(m_elements);
		// EventListenerList writes only the listeners that are themselves Serializable, so other
		// listeners are not restored on read.
		out.writeObject(m_listeners);
		out.writeObject(m_event);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
		//Read back in the same order as writeObject
		in.defaultReadObject();
		m_keys = (Hashtable)in.readObject();
		m_elements = (Hashtable)in.readObject();
		m_listeners = (EventListenerList)in.readObject();
		m_event = (DirectedGraphModelEvent)in.readObject();
	}
};
