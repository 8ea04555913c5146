package com.hp.ov.ui.util;

/**
 * Node in a directed graph.
 *
 */
public class DirectedGraphNode extends DirectedGraphElement {

    /**
     * Adds no state or behaviour beyond DirectedGraphElement; only the type differs.
     */
    public DirectedGraphNode(Object value) {
        super(value);
    }

}
