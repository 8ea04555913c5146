package com.hp.ov.ui.util;

/**
 * Interface to provide search capibilities.
 *
 */
public interface IFindable {
    /**
     *@return boolean 
     */
    public boolean isFindable();
    
    /**
     * Returns the name to use for find crieria dialog.
     * @return String
     */
    public String getFindDialogName();
    

    /**
     * Execute a find prev, usually shortcut to a cached FindAction.
     * @param find_crieria find detail
     */
    public void findPrev(Object find_crieria);
    /**
     * Execute a find next, usually shortcut to a cached FindAction.
     * @param find_crieria find detail
     */
    public void findNext(Object find_crieria);
}
