package com.hp.ov.ui.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One test of a filter: a reference, an operation of the reference's operator
 * and the operands an editor gave. Operand 0 is the value under test, filled
 * in from the resolver when evaluated.
 */
public class Condition implements IExpression {
	private IReference reference;
	private String operation;
	private Object[] operands;

	public Condition() {}

	public Condition(IReference reference, String operation, Object[] operands){
		this.reference = reference;
		this.operation = operation;
		this.operands = operands;
	}

	// Copy Constructor
	public Condition(Condition c){
		this(c.reference, c.operation, (Object[])c.operands.clone());
	}

	public IReference getReference(){
		return reference;
	}

	/**
	 * Evaluates the operation on the operands, with operand 0 set to the
	 * value the resolver gives for the reference.
	 */
	public Object evaluate(IResolver resolver){
		return reference.getOperator().evaluate(operation, withFirst(resolver.get(reference)));
	}

	private Object[] withFirst(Object first){
		Object[] copy = (Object[])operands.clone();
		copy[0] = first;
		return copy;
	}

	public String toString(){
		return reference.getOperator().toString(operation, withFirst(reference.getName()));
	}

	public Map getProperties(){
		Map m = new HashMap();
		m.put("reference", reference.getName());
		m.put("operation", operation);
		m.put("operands", operands);
		return m;
	}

	public void setProperties(IFilterable filterable, Map m){
		reference = filterable.getReference((String)m.get("reference"));
		operation = (String)m.get("operation");
		operands = (Object[])m.get("operands");
	}
}
