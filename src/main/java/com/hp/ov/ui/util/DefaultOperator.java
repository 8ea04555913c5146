/*
 * Provides six string comparison operators, named by their display labels, together with each
 * one's operand count, a Swing editor for entering operands, a text form and an evaluator. Callers
 * pass a label back in, and every method picks its branch by comparing that label with equals. The
 * exists pair takes one operand and a NullEditor; the other four take two operands and a
 * StringEditor that reads the second operand from a text field. evaluate returns FALSE until a
 * comparator is set, and otherwise compares the toString forms of the operands.
 */
package com.hp.ov.ui.util;

import java.text.MessageFormat;
import java.util.Comparator;

public class DefaultOperator implements IOperator {
    /**
     * These labels are both display text and the keys that evaluate() matches with equals().
     * Changing one changes which branch runs.
     */
    public static final String STRING_EQUALS = "equals";
    public static final String STRING_NOTEQUALS = "not equal";
    public static final String STRING_CONTAINS = "contains";
    public static final String STRING_NOTCONTAIN  = "does not contain";
    public static final String STRING_EXISTS = "exists";
    public static final String STRING_NOTEXISTS = "does not exist";

    /**
     * Must be non-null, or evaluate returns FALSE for every call.
     */
    private Comparator comparator = null;
    private String validationError = null;


    private String[] operations =
    {
        DefaultOperator.STRING_EQUALS,
        DefaultOperator.STRING_NOTEQUALS,
        DefaultOperator.STRING_CONTAINS,
        DefaultOperator.STRING_NOTCONTAIN,
        DefaultOperator.STRING_EXISTS,
        DefaultOperator.STRING_NOTEXISTS
    };

    /**
     * Returns the field itself, with labels in the order they are declared.
     */
    public String[] getOperations()
    {
        return operations;
    }

    /**
     * Any label other than the two exists ones, an unknown one included, counts as two operands.
     */
    public int getOperandCount( String op )
    {
        int count = 2;
        if( op.equals( DefaultOperator.STRING_EXISTS ) ||
            op.equals( DefaultOperator.STRING_NOTEXISTS ) )
        {
            count = 1;
        }

        return count;
    }

    /**
     * Unknown labels also get a StringEditor.
     */
    public IOperandEditor getEditor( String op )
    {
        IOperandEditor editor;

        if( op.equals( DefaultOperator.STRING_EXISTS ) ||
            op.equals( DefaultOperator.STRING_NOTEXISTS ) )
        {
            editor = new NullEditor( this );
        }
        else
        {
            editor = new StringEditor( this );
        }

        return editor;
    }

    public String toString( String op, Object[] oprnds )
    {
        MessageFormat form = null;
        Object param[] = null;

        if( op.equals( DefaultOperator.STRING_EXISTS ) ||
            op.equals( DefaultOperator.STRING_NOTEXISTS ) )
        {
            // MessageFormat places the operand before the label. Example: contains with operands
            // name and ab gives "name contains ab"; exists with name gives "name exists".
            form = new MessageFormat( "{1} {0}" );
            param = new Object[2];
            param[0] = op;
            param[1] = oprnds[0];
        }
        else
        {
            form = new MessageFormat( "{1} {0} {2}" );
            param = new Object[3];
            param[0] = op;
            param[1] = oprnds[0];
            param[2] = oprnds[1];
        }

        return form.format( param );
    }

    public DefaultOperator()
    {
    }

    public DefaultOperator( Comparator comp )
    {
        this.comparator = comp;
    }

    public java.util.Comparator getComparator()
    {
        return comparator;
    }

    public void setComparator( java.util.Comparator cmp )
    {
        comparator = cmp;
    }

    public Object evaluate( String op, Object[] oprnds )
    {
        if( comparator == null )
        {
            System.err.println( "Comparator not set" );
            return Boolean.FALSE;
        }

        // The array length must match getOperandCount exactly, so the exists pair needs one
        // operand and the others need two.
        if( getOperandCount( op ) != oprnds.length )
        {
            System.err.println( "Incorrect number of operands" );
            return Boolean.FALSE;
        }

        if( op.equals( DefaultOperator.STRING_EQUALS ) )
        {
            if( oprnds[0] == null )
            {
                return (oprnds[1] == null) ? Boolean.TRUE : Boolean.FALSE;
            }
            // Values are compared by their toString text, so the Integer 5 and the string "5" are
            // equal.
            return oprnds[0].toString().equals( oprnds[1].toString() ) ? Boolean.TRUE : Boolean.FALSE;
        }
        else if( op.equals( DefaultOperator.STRING_NOTEQUALS ) )
        {
            if( oprnds[0] == null )
            {
                return (oprnds[1] != null) ? Boolean.TRUE : Boolean.FALSE;
            }
            return !(oprnds[0].toString().equals( oprnds[1].toString() )) ? Boolean.TRUE : Boolean.FALSE;
        }
        else if( op.equals( DefaultOperator.STRING_CONTAINS ) )
        {
            if( oprnds[0] == null )
            {
                return Boolean.FALSE;
            }
            // A right operand with empty text is found at index 0, so contains is true for any
            // non-null left operand.
            return (oprnds[0].toString().indexOf( oprnds[1].toString() ) == -1) ? Boolean.FALSE : Boolean.TRUE;
        }
        else if( op.equals( DefaultOperator.STRING_NOTCONTAIN ) )
        {
            // Check 0 first
            if( oprnds[0] == null )
            {
                // Always true when doesn't contain and left is null
                return Boolean.TRUE;
            }
            return (oprnds[0].toString().indexOf( oprnds[1].toString() ) == -1) ? Boolean.TRUE : Boolean.FALSE;
        }
        else if( op.equals( DefaultOperator.STRING_EXISTS ) )
        {
            return (oprnds[0] != null) ? Boolean.TRUE : Boolean.FALSE;
        }
        else if( op.equals( DefaultOperator.STRING_NOTEXISTS ) )
        {
            return (oprnds[0] != null) ? Boolean.FALSE : Boolean.TRUE;
        }
        else
        {
            return Boolean.FALSE;
        }
    }

    /**
     * Only the second of two operands is checked; a one-operand array always passes, and the label
     * is not used.
     */
    public boolean validate( String op, Object[] oprnds )
    {
        if( oprnds.length == 2 && oprnds[1] == null )
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * An empty string means the operands passed validate.
     */
    public String getValidationError( String op, Object[] oprnds )
    {
        if( !validate( op, oprnds ) )
        {
            return "Null operand created by editor.";
        }
        else
        {
            return "";
        }
    }

    /**
     * Edits the right operand of a two-operand operator in a single text field that stretches
     * across the panel.
     */
    static class StringEditor extends javax.swing.JPanel implements IOperandEditor
    {
        private javax.swing.JTextField textField;
        private final DefaultOperator owner;

        public StringEditor( DefaultOperator own )
        {
            owner = own;
            textField = new javax.swing.JTextField();

            this.setLayout( new java.awt.GridBagLayout() );

            // Listeners added through this editor go to the text field, so pressing Enter in it
            // fires them with this command.
            textField.setActionCommand( "OperandChanged" );
            this.add( textField, new java.awt.GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets( 5, 5, 5, 5 ), 0, 0 ) );
        }

        public void setOperands( Object[] oprnds )
        {
            if( oprnds == null || oprnds.length < 2 )
            {
                return;
            }
            // Only the second slot is shown, and it is cast to String; arrays shorter than two
            // leave the field unchanged.
            textField.setText( (String)oprnds[1] );
        }

        // the operand count here is always static, so no need
        // to verify it
        public Object[] getOperands()
        {
            // Two slots to match getOperandCount; the first is always an empty string and the
            // second is the current text.
            Object retVal[] = new Object[2];
            retVal[0] = "";
            retVal[1] = textField.getText();
            return retVal;
        }

        public void addActionListener( java.awt.event.ActionListener listener )
        {
            textField.addActionListener( listener );
        }

        public void removeActionListener( java.awt.event.ActionListener listener )
        {
            textField.removeActionListener( listener );
        }
    }

    /**
     * Editor for the one-operand exists pair: it shows nothing and ignores listeners.
     */
    static class NullEditor extends javax.swing.JPanel implements IOperandEditor
    {
        private final DefaultOperator owner;

        public NullEditor( DefaultOperator own )
        {
            owner = own;
        }

        public void setOperands( Object[] oprnds )
        {
        }

        public Object[] getOperands()
        {
            // One slot holding an empty string, matching getOperandCount for exists and does not
            // exist.
            Object retVal[] = new Object[1];
            retVal[0] = "";
            return retVal;
        }

        public void addActionListener( java.awt.event.ActionListener listener )
        {
        }

        public void removeActionListener( java.awt.event.ActionListener listener )
        {
        }
    }
}
