package com.hp.ov.ui.util;

/**
 * Implementation of IResolver which will evaluate both Filters and
 * Conditions.
 *
 */
public abstract class FilterResolver implements IResolver{
    /**
     * @see com.hp.ov.ui.util.IResolver#get(com.hp.ov.ui.util.IReference)
     */
    public abstract Object get(IReference ref);
    
	/**
	 * Evaulates either a Filter or a Condition object.
	 * IllegalArgumentException will be thrown if they represent another type of object (neither
	 * a Condition nor a Filter).
	 * 
	 */
    public boolean evaluate(IExpression type){
    	// A Filter tolerates non-Boolean condition results, but a Condition evaluated directly
    	// must yield a Boolean or a RuntimeException is thrown.
    	if(type instanceof Filter){
    		return ((Filter)type).evaluate(this);
    	}else if(type instanceof Condition){
    		Object evaluation = ((Condition)type).evaluate(this);
    		if(evaluation instanceof Boolean){
				return ((Boolean)evaluation).booleanValue();
			}else{
			    throw new RuntimeException("Condition must evaluate to Boolean");
			}
    	}
    	throw new IllegalArgumentException("Must be com.hp.ov.ui.util.Condition or com.hp.ov.ui.util.Filter");
    }
}
