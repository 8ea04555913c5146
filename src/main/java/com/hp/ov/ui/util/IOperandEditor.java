package com.hp.ov.ui.util;

import java.awt.event.ActionListener;

/**
 * Edits the operands of one operation; listeners hear when an operand changes.
 */
public interface IOperandEditor {
    public void setOperands( Object[] oprnds );

    public Object[] getOperands();

    public void addActionListener( ActionListener listener );

    public void removeActionListener( ActionListener listener );
}
