package com.hp.ov.ui.util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Children are kept in a HashSet, so adding the same child twice has no effect, iteration order is
 * unspecified, and membership follows the children's equals and hashCode.
 */
public class DirectedGraphElement implements Serializable {
    
    /**
     * Invalid element ID
     */
    public final static long INVALID_ELEMENT_ID = -1;

    protected Object m_value;

    /**
     * Stays INVALID_ELEMENT_ID until setID is called.
     */
    private long m_id = INVALID_ELEMENT_ID;

    private HashSet m_children;

    public DirectedGraphElement(Object value) {
        m_value = value;
        m_children = new HashSet();
    }

    /**
     * Add an element to the list of children
     * @param child Child element
     */
    public void addChild(Object child) {
        m_children.add(child);
    }

    /**
     * Remove an element from the list of children
     * @param child Child element
     */
    public void removeChild(Object child) {
        m_children.remove(child);
    }

    /**
     * Determine if child is in the list of children
     * @param child Child element
     * @return boolean
     */
    public boolean hasChild(Object child) {
        return m_children.contains(child);
    }
    
    /**
     * Get an iterator on the list of children
     * @return Iterator
     */
    public Iterator children() {
        return m_children.iterator();
    }
    
    /**
     * Return true if element has children, false otherwise
     * @return boolean
     */
    public boolean hasChildren() {
        return !m_children.isEmpty();
    }

    /**
     * Return the number of children
     * @return int
     */
    public int getNumChildren() {
        return m_children.size();
    }

    /**
     * Get the element ID
     * @return long
     */
    public long getID() {
        return m_id;
    }
    
    /**
     * Set the element ID
     * @param id Element ID
     */
    public void setID(long id) {
        m_id = id;
    }
    
    /**
     * Get the value held by the element
     * @return Object
     */
    public Object getValue() {
        return m_value;
    }

    /**
     * Set the value to be held by the element
     * @param value Object
     */
    public void setValue(Object value) {
       m_value = value;
    }

    /**
     * @return String
     */
    public String toString() {
        // The value must be non-null here or toString throws NullPointerException.
        return m_value.toString();
    }

}
