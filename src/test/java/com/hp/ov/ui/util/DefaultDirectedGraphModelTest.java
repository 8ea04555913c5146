/*
 * Tests DefaultDirectedGraphModel: listener events with their counts and items, degree and
 * adjacency queries, the three searches, loading from an XML file and Java serialization. Results
 * come back as Enumerations, turned into space-joined strings where order is fixed and into sets
 * where it is not. Each test builds its own model, so nothing passes between them.
 */
package com.hp.ov.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultDirectedGraphModelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The elements' values, in order, joined by spaces. */
	static String values(Enumeration en) {
		StringBuffer b = new StringBuffer();
		while (en.hasMoreElements()) {
			if (b.length() > 0) b.append(' ');
			b.append(en.nextElement());
		}
		return b.toString();
	}

	static Set set(String values) {
		Set s = new HashSet();
		String[] parts = values.split(" ");
		for (int i = 0; i < parts.length; i++) s.add(parts[i]);
		return s;
	}

	static Set strings(Enumeration en) {
		Set s = new HashSet();
		while (en.hasMoreElements()) s.add(en.nextElement().toString());
		return s;
	}

	@Test
	public void listenersHearInsertedUpdatedAndRemovedItems() {
		DefaultDirectedGraphModel m = new DefaultDirectedGraphModel();
		final List events = new ArrayList();
		m.addDirectedGraphModelListener(new DirectedGraphModelListener() {
			void record(String kind, DirectedGraphModelEvent e) {
				// Records kind, node/edge counts and the items' values, so the expected list at
				// the end pins down both the counts and the item order.
				events.add(kind + " " + e.getModelNodeCount() + "/" + e.getModelEdgeCount() + " " + values(e.getItems()));
			}
			public void directedGraphStructureChanged(DirectedGraphModelEvent e) { record("changed", e); }
			public void directedGraphItemsInserted(DirectedGraphModelEvent e) { record("inserted", e); }
			public void directedGraphItemsUpdated(DirectedGraphModelEvent e) { record("updated", e); }
			public void directedGraphItemsRemoved(DirectedGraphModelEvent e) { record("removed", e); }
		});
		long a = m.addNode("a");
		long b = m.addNode("b");
		m.addEdge("ab", a, b);
		m.addEdge("ba", b, a);
		m.setValueAt(a, "A");
		assertEquals("A", m.getValueAt(a));
		// Removing a node takes its two edges with it: one removed event lists the node, then ba
		// and ab, leaving counts 1/0.
		m.removeNode(a);
		assertEquals(1, m.getNodeCount());
		assertEquals(0, m.getEdgeCount());
		m.clear();
		assertEquals(0, m.getNodeCount());
		assertFalse(m.getAllNodes().hasMoreElements());

		// Counts in each event are those after the change, setValueAt reports the new value A, and
		// clear reports the remaining node b as removed.
		assertEquals(Arrays.asList(new String[] {
			"inserted 1/0 a", "inserted 2/0 b", "inserted 2/1 ab", "inserted 2/2 ba",
			"updated 2/2 A", "removed 1/0 A ba ab", "removed 0/0 b" }), events);
	}

	@Test
	public void queriesAnswerForNodesAndEdges() {
		DefaultDirectedGraphModel m = new DefaultDirectedGraphModel();
		// Cycle a→b→c→a with a branch c→d, a self-loop on e and an isolated node o.
		long a = m.addNode("a"), b = m.addNode("b"), c = m.addNode("c"), d = m.addNode("d");
		long e = m.addNode("e"), o = m.addNode("o");
		long ab = m.addEdge("ab", a, b);
		m.addEdge("bc", b, c);
		m.addEdge("ca", c, a);
		long cd = m.addEdge("cd", c, d);
		m.addEdge("ee", e, e);

		assertEquals(2, m.getOutDegree(c));
		assertEquals(1, m.getInDegree(a));
		assertEquals(set("ca cd"), strings(m.getOutEdges(c)));
		assertEquals(set("cd"), strings(m.getInEdges(d)));
		// c's adjacent nodes are the ends of its out-edges, a and d, not b, which only points at
		// c; its adjacent edges are those same out-edges.
		assertEquals(set("a d"), strings(m.getAdjacentNodes(c)));
		assertEquals(set("ca cd"), strings(m.getAdjacentEdges(c)));
		assertEquals(d, m.getConnectedNode(cd));
		assertEquals(-1, m.getConnectedNode(a));

		// Only the stored direction a→b matches unless undir is true, when the pair b, a finds the
		// same edge object.
		assertSame(m.getElement(ab), m.getEdge(a, b, false));
		assertNull(m.getEdge(b, a, false));
		assertSame(m.getElement(ab), m.getEdge(b, a, true));

		assertTrue(m.isLeaf(d));
		assertFalse(m.isLeaf(c));
		assertFalse(m.isLeaf(cd));
		assertTrue(m.isOrphan(o));
		assertFalse(m.isOrphan(d));
		assertTrue(m.hasSelfLoop(e));
		assertFalse(m.hasSelfLoop(a));
		// a lies on the a→b→c→a cycle and e on its self-loop; d and o have no out-edges.
		assertTrue(m.hasCycle(a));
		assertTrue(m.hasCycle(e));
		assertFalse(m.hasCycle(d));
		assertFalse(m.hasCycle(o));
	}

	@Test
	public void searchesWalkByDepthAndFindShortestPath() {
		DefaultDirectedGraphModel m = new DefaultDirectedGraphModel();
		long a = m.addNode("A"), b = m.addNode("B"), c = m.addNode("C");
		long d = m.addNode("D"), e = m.addNode("E"), f = m.addNode("F");
		m.addEdge("AC", a, c);
		m.addEdge("AB", a, b);
		m.addEdge("CE", c, e);
		m.addEdge("ED", e, d);
		m.addEdge("BD", b, d);
		m.addEdge("DF", d, f);

		// Limit 3 reaches every node; the first five characters, the first three values, are A and
		// its two successors in either order.
		String bfs = values(m.breadthFirstSearch(a, 3));
		assertEquals(set("A B C D E F"), set(bfs));
		assertEquals(set("A B C"), set(bfs.substring(0, 5)));
		assertEquals(set("A B C"), set(values(m.breadthFirstSearch(a, 1))));

		// The test does not rely on adjacency order: the expected depth-first walks branch on
		// whether C or B comes first from A.
		boolean cFirst = m.getAdjacentNodes(a).nextElement() == m.getElement(c);
		assertEquals(cFirst ? "A C E D F B" : "A B D F C E", values(m.depthFirstSearch(a, -1)));
		// With C first, limit 2 cuts D at depth 3 via E, yet D is still listed at depth 2 via B;
		// F, three edges away either way, is left out.
		assertEquals(cFirst ? "A C E B D" : "A B D C E", values(m.depthFirstSearch(a, 2)));

		// A→B→D→F has three edges against four via C and E; edges are directed, so nothing leads
		// from F back to A and the result is empty.
		assertEquals("A B D F", values(m.shortestPathSearch(a, f)));
		assertEquals("", values(m.shortestPathSearch(f, a)));
	}

	@Test
	public void populateModelLoadsNodesAndConnectionsFromXml() throws Exception {
		// Connection c1 refers to n2 before n2's Object element appears, so the assertions show
		// endpoints resolve regardless of their order in the file.
		File xml = folder.newFile("graph.xml");
		Files.write(xml.toPath(), ("<Objects>"
			+ "<Object type=\"Node\" id=\"n1\"><Attribute name=\"name\" value=\"alpha\"/></Object>"
			+ "<Object type=\"Connection\" id=\"c1\"><Attribute name=\"srcNode\" value=\"n1\"/>"
			+ "<Attribute name=\"dstNode\" value=\"n2\"/></Object>"
			+ "<Object type=\"Node\" id=\"n2\"><Attribute name=\"name\" value=\"beta\"/></Object>"
			+ "<Object type=\"Node\" id=\"n3\"><Attribute name=\"name\" value=\"gamma\"/></Object>"
			+ "<Object type=\"Connection\" id=\"c2\"><Attribute name=\"srcNode\" value=\"n2\"/>"
			+ "<Attribute name=\"dstNode\" value=\"n3\"/><Attribute name=\"label\" value=\"next\"/></Object>"
			+ "</Objects>").getBytes(StandardCharsets.UTF_8));

		DefaultDirectedGraphModel m = new DefaultDirectedGraphModel();
		// The stale node is absent after loading, since only the three XML nodes are counted.
		m.addNode("stale");
		m.populateModel(xml.toURI().toString());
		assertEquals(3, m.getNodeCount());
		assertEquals(2, m.getEdgeCount());

		Set ends = new HashSet();
		Enumeration en = m.getAllEdges();
		while (en.hasMoreElements()) {
			DirectedGraphEdge edge = (DirectedGraphEdge)en.nextElement();
			// Values are MutableGraphNode maps of each Object's Attribute elements; c1 has no
			// label, hence the expected null.
			MutableGraphNode src = (MutableGraphNode)m.getValueAt(edge.getSourceNodeID());
			MutableGraphNode dst = (MutableGraphNode)m.getValueAt(edge.getDestNodeID());
			ends.add(src.get("name") + "->" + dst.get("name") + " " + ((MutableGraphNode)edge.getValue()).get("label"));
		}
		assertEquals(2, ends.size());
		assertTrue(ends.toString(), ends.contains("alpha->beta null"));
		assertTrue(ends.toString(), ends.contains("beta->gamma next"));
	}

	@Test
	public void serializedModelRestoresNodesEdgesAndValues() throws Exception {
		DefaultDirectedGraphModel m = new DefaultDirectedGraphModel();
		MutableGraphNode attributes = new MutableGraphNode();
		attributes.put("name", "alpha");
		long a = m.addNode(attributes);
		long b = m.addNode("b");
		m.addEdge("ab", a, b);
		m.setValueAt(b, "beta");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(m);
		out.close();
		DefaultDirectedGraphModel r = (DefaultDirectedGraphModel)new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertEquals(2, r.getNodeCount());
		assertEquals(1, r.getEdgeCount());
		assertEquals(attributes, r.getValueAt(a));
		assertEquals("beta", r.getValueAt(b));
		assertEquals("beta", values(r.getAdjacentNodes(a)));
		assertTrue(r.isLeaf(b));
	}
}
