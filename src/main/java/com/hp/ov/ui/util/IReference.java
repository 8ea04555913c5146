package com.hp.ov.ui.util;

/**
 * The field a condition tests, such as a column.
 */
public interface IReference {
	/**
	 * The name stored in a condition's properties.
	 */
	public String getName();

	/**
	 * The operator that evaluates and prints conditions on this field.
	 */
	public IOperator getOperator();
}
