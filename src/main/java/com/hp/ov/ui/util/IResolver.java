package com.hp.ov.ui.util;

/**
 * Resolves references to the values of the object being filtered, and evaluates expressions.
 */
public interface IResolver {
	public Object get(IReference ref);

	public boolean evaluate(IExpression e);
}
