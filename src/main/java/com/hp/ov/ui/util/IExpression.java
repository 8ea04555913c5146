package com.hp.ov.ui.util;

import java.util.Map;

/**
 * An expression that a resolver evaluates: a Filter or a Condition.
 * Its state is saved and restored as properties.
 */
public interface IExpression {
	/**
	 * Returns a map of the expression's state, with String keys.
	 */
	public Map getProperties();

	/**
	 * Restores the state from a map given by getProperties, turning stored
	 * reference names back into references through the filterable.
	 */
	public void setProperties(IFilterable filterable, Map m);
}
