package com.hp.ov.ui.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Bundles several Conditions into a single expression,
 * all of which must be true to result in true.
 *
 */
public class Filter implements IExpression {
	// Internal variables
	private List conditions = new ArrayList();
	private boolean enabled = true;
	
	// Default Constructor
	public Filter() {}
	
	// Copy Constructor
	public Filter(Filter f){
		// A null source gives an empty, enabled filter. Null slots stay null so positions match
		// the source; other conditions are copied through the Condition copy constructor.
		if(f!=null){
			Iterator it = f.getConditions().iterator();
			while(it.hasNext()){
				Condition c = (Condition)it.next();
				if(c==null){
					conditions.add(null);
				}else{
					conditions.add(new Condition(c));
				}
			}
			enabled = f.getEnabled();
		}
	}
	
	//Accessor Methods
	public List getConditions(){
		// Returns the live list, so changes made through it affect this filter.
		return conditions;
	}
	
	public List getReferences(){
		List refs = new ArrayList();
		Iterator it = conditions.iterator();
		while(it.hasNext()){
			Condition next = (Condition)it.next();
			if(next!=null)refs.add(next.getReference());
		}
		return refs;
	}
	
	/**
	 * The given list is adopted, not copied.
	 */
	public void setConditions(List l){
		this.conditions = l;
	}
	
	public void addCondition(Condition c){
		conditions.add(c);
	}
	
	public void removeCondition(Condition c){
		conditions.remove(c);
	}
	
	public int getSize(){
		return conditions.size();
	}
	
	public Condition get(int index){
		return (Condition)conditions.get(index);
	}
	
	public boolean getEnabled(){
		return enabled;
	}
	
	public void setEnabled(boolean e){
		this.enabled = e;
	}
	
	/**
	 * Used to evaluate the filter.
	 * 
	 */
	public boolean evaluate(IResolver obj){
		// A disabled filter, an empty one, or one holding only nulls passes everything.
		if(!enabled)return true;
		Iterator i = conditions.iterator();
		while(i.hasNext()){
			Condition c = (Condition)i.next();
			if(c==null)continue;
			Object evaluation = c.evaluate(obj);
			// A result that is not a Boolean is reported on stderr and otherwise ignored, so it
			// does not fail the filter.
			if(evaluation instanceof Boolean){
				if(((Boolean)evaluation).booleanValue()==false)return false;
			}else{
				System.err.println("Cannot determine condition, resulting type not boolean.");
			}		
		}
		return true;
	}
	
	/**
	 * Returns a string representation of the expression.
	 * 
	 */
	 public String toString(){
		StringBuffer b = new StringBuffer(1024);
		Iterator i = conditions.iterator();
		while(i.hasNext()){
			Object next = i.next();
			if(next==null)continue;
			b.append(next.toString());
			b.append("\n");
		}
		return b.toString();
	}
	 
	 /**
	  * Returns a map containing key value pairs representing the
	  * objects state.  This map should be used with the setProperties
	  * method to re-instantiate the object.
	  */
	 public Map getProperties(){
	 	Map m = new HashMap();
	 	int size = getSize();
	 	// Example: conditions [null, c] yield "enabled", "conditions" = 2 and "condition_1.k" for
	 	// each key k of c; the null slot adds no keys.
	 	m.put("enabled",enabled?Boolean.TRUE:Boolean.FALSE);
	 	m.put("conditions",new Integer(size));
	 	for(int i=0;i<size;i++){
	 		Condition c = get(i);
	 		if(c!=null){
		 		Map map = c.getProperties();
		 		Iterator it = map.keySet().iterator();
		 		while(it.hasNext()){
		 			String name = (String)it.next();
		 			m.put(new StringBuffer().append("condition_").append(i).append(".").append(name).toString(),map.get(name));
		 		}
	 		}
	 	}
	 	return m;
	 }
	 
	 /**
	  * Accepts a map containing a set of key
	  * value pairs from the getProperties
	  * method and an IFilterable object and
	  * re-instantiates the state.
	  * 
	  */
	 public void setProperties(IFilterable filterable, Map m){
	 	if(m.containsKey("enabled"))setEnabled(((Boolean)m.get("enabled")).booleanValue()); 
	 	if(m.containsKey("conditions")){
	 		int size = ((Integer)m.get("conditions")).intValue();
	 		HashMap[] conditionProps = new HashMap[size];
	 		for(int i=0;i<size;i++){
	 			conditionProps[i] = new HashMap();
	 		}
	 		Iterator it = m.keySet().iterator();
			while(it.hasNext()){
				String name = (String)it.next();
				if(name.startsWith("condition_")){
					int index = name.indexOf('.');
					// "condition_" is 10 characters, so "condition_3.k" gives anchor 3 and prop
					// "k". An index not below the stored count throws
					// ArrayIndexOutOfBoundsException.
					int anchor = Integer.parseInt(name.substring(10,index));
					String prop = name.substring(index+1);
					HashMap map = conditionProps[anchor];
					map.put(prop,m.get(name));
				}
			}	 		
			for(int i=0;i<size;i++){
				Condition condition = null;
				// A slot with no keys becomes a null condition, which restores the null entries
				// written by getProperties.
				if(conditionProps[i].size()>0){
					condition = new Condition();
					condition.setProperties(filterable,conditionProps[i]);
				}
				// Conditions are appended to any already in the filter rather than replacing them.
				addCondition(condition);
			}
	 	}
	 }
	 
	 public boolean equals(Object o){
	 	if(!(o instanceof Filter))return false;
	 	// Equal only when both filters share the same conditions list instance; a copy from the
	 	// copy constructor or clone is never equal to its source.
	 	return (this.getConditions()==((Filter)o).getConditions());
	 }
	 
	 public Object clone()
	  throws CloneNotSupportedException
    {
		return new Filter(this);
    }

}
