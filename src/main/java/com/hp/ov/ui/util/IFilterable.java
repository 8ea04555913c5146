package com.hp.ov.ui.util;

/**
 * Turns a stored reference name back into a reference.
 */
public interface IFilterable {
	public IReference getReference(String name);
}
