/*
 * Tests DefaultOperator's operand editors and evaluation. Editors round-trip operands, report a
 * text-field Enter as an action command and give as many operands as getOperandCount; validate
 * rejects a null operand, and evaluate gives FALSE without a comparator, for a wrong operand count
 * or for an unknown operation.
 */
package com.hp.ov.ui.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class DefaultOperatorTest {

    @Test
    public void editorsRoundTripOperandsAndReportChanges() {
        DefaultOperator operator = new DefaultOperator(new DefaultComparator());
        // The contains editor holds slot 0 for the tested value and slot 1 for the entered text.
        IOperandEditor editor = operator.getEditor(DefaultOperator.STRING_CONTAINS);
        editor.setOperands(new Object[] { "", "abc" });
        assertArrayEquals(new Object[] { "", "abc" }, editor.getOperands());

        final List commands = new ArrayList();
        editor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commands.add(e.getActionCommand());
            }
        });
        // Enter in the text field posts its action event.
        ((JTextField)((JPanel)editor).getComponent(0)).postActionEvent();
        // The listener sees exactly one event, command OperandChanged, reached by casting the
        // editor to a JPanel whose first child is the text field.
        assertEquals(1, commands.size());
        assertEquals("OperandChanged", commands.get(0));

        // exists takes no entered value, so its editor yields only slot 0.
        IOperandEditor none = operator.getEditor(DefaultOperator.STRING_EXISTS);
        assertEquals(1, none.getOperands().length);
        assertEquals(operator.getOperandCount(DefaultOperator.STRING_EXISTS), none.getOperands().length);

        assertTrue(operator.validate(DefaultOperator.STRING_CONTAINS, editor.getOperands()));
        assertEquals("", operator.getValidationError(DefaultOperator.STRING_CONTAINS, editor.getOperands()));
        // A null entered operand fails validation with a fixed message; a valid one gives an empty
        // error string.
        Object[] missing = { "", null };
        assertFalse(operator.validate(DefaultOperator.STRING_CONTAINS, missing));
        assertEquals("Null operand created by editor.", operator.getValidationError(DefaultOperator.STRING_CONTAINS, missing));
    }

    @Test
    public void evaluateIsFalseWithoutComparatorOrWithWrongOperandCount() {
        Object[] operands = { "abc", "abc" };
        // With no comparator even equal strings give FALSE; exists given two operands instead of
        // one also gives FALSE.
        assertEquals(Boolean.FALSE, new DefaultOperator().evaluate(DefaultOperator.STRING_EQUALS, operands));
        DefaultOperator operator = new DefaultOperator(new DefaultComparator());
        assertEquals(Boolean.TRUE, operator.evaluate(DefaultOperator.STRING_EQUALS, operands));
        assertEquals(Boolean.FALSE, operator.evaluate(DefaultOperator.STRING_EXISTS, operands));
        assertEquals(Boolean.FALSE, operator.evaluate("unknown", operands));
    }
}
