package com.hp.ov.ui.util;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Interface to support tabular views.
 *
 */
public interface IFieldable {
    /**
     * Property change event if this object's view has changed.
     */
    public static final String FIELD_CHANGE_PROPERTY = "IFieldable.FieldChanged";
    
    /**
     * Get the group titles for tabular table header.
     * @return Object[] 
     */
    public Object[] getGroups();

    /**
     * Get the array of arrays of fields in the table.
     * @return Object[][]
     */
    public Object[][] getFields();
    
    /**
     * Return a valid setSelectedObject arg, null if none.
     * @return Object[]
     */
    public Object[] getSelection();
    
    /**
     * Notify the UI to select this object (unique object ref).
     * @param s        argument used to select an object.
     */
    public void setSelection(Object[] s);

    /**
     * Returns the title to be used for customize field dialog.
     * @return String name
     */
    public String getDialogTitle();
    
    /**
     * Add a property change listener.
     * @param l Property change listener
     */
    public void addPropertyChangeListener(PropertyChangeListener l);

    /**
     * Remove a property change listener.
     * @param l Property change listener
     */
    public void removePropertyChangeListener(PropertyChangeListener l);
    
    /**
     * Move the specified field.
     * @param field Object
     * @param index int
     */
    public void move(Object field, int index);
    
    /**
     * Hide the specified field.
     * @param field
     */
    public void hide(Object field);
    
    /**
     * Determine if field is hidden.
     * @param field
     * @return boolean
     */
    public boolean isHidden(Object field);

    /**
     * Unhide all fields
     */
    public void showAll();

    /**
     * Set width of field
     * @param field Object
     * @param width int
     */
    public void setWidth(Object field,int width);
    
    /**
     * Get width of field
     * @param field Object
     * @return int 
     */
    public int getWidth(Object field);
    
    /**
     * Get field identifier used for search
     * @param index
     * @return String
     */
    public String getIdentifier(int index);
    
    /**
     * Get number of selected fields
     * @return int 
     */
    public int getSelectionCount();
    
    /**
     * Convert from field to label
     * @param field Field object
     * @return Label object
     */
    public Object getLabel(Object field);
    
    /**
     * @param enabled_p
     */
    public void setCustomizeFieldEnabled(boolean enabled_p);
    
    /**
     * @return return true if this class supports custom fields
     */
    public boolean isCustomizeFieldEnabled();
    
    /**
     * @return Action
     */
    public Action getCustomizeFieldAction();
    
    /**
     * For fireCustomizeFieldAction, src object must match
     * getCustomizeFieldAction to prevent malformed src args.
     * 
     * @param row_values originating row, values and actionevents are cleared 
     * before use.
     * @param action dest action, must be same as getCustomizeFieldAction or null.
     * @param ev original event arg
     */
    public void fireCustomizeFieldAction(Object[] row_values, Action action, ActionEvent ev);
}
