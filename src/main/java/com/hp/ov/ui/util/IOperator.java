/*
 * Names the operations a field supports; Condition hands evaluate and toString its operands with
 * slot 0 set to the tested value or field name.
 */
package com.hp.ov.ui.util;

import java.util.Comparator;

/**
 * An operator offers operations, edits their operands, prints and evaluates them.
 */
public interface IOperator {
    public String[] getOperations();

    public int getOperandCount( String op );

    public IOperandEditor getEditor( String op );

    public String toString( String op, Object[] oprnds );

    public Comparator getComparator();

    public void setComparator( Comparator cmp );

    public Object evaluate( String op, Object[] oprnds );

    public boolean validate( String op, Object[] oprnds );

    public String getValidationError( String op, Object[] oprnds );
}
