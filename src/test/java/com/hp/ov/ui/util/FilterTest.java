/*
 * Tests Filter, Condition and FilterResolver together with a small fixture: Field references each
 * carry a DefaultOperator with a DefaultComparator, MapResolver serves name and owner from a map,
 * and FIELDS turns a stored name back into a Field. Tests cover a filter passing only when every
 * condition holds, each string operation including null values, the resolver rejecting a bare
 * IExpression, and restoring, copying and cloning a filter with a null slot.
 */
package com.hp.ov.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FilterTest {

	static class Field implements IReference {
		private final String name;
		private final IOperator operator = new DefaultOperator(new DefaultComparator());
		Field(String name) { this.name = name; }
		public String getName() { return name; }
		public IOperator getOperator() { return operator; }
	}

	/**
	 * Only get is overridden, so evaluate comes from FilterResolver; a null owner is stored and
	 * read back as null.
	 */
	static class MapResolver extends FilterResolver {
		private final Map values = new HashMap();
		MapResolver(String name, String owner) {
			values.put("name", name);
			values.put("owner", owner);
		}
		public Object get(IReference ref) { return values.get(ref.getName()); }
	}

	static final Field NAME = new Field("name");
	static final Field OWNER = new Field("owner");

	static final IFilterable FIELDS = new IFilterable() {
		// Any name other than name maps to OWNER.
		public IReference getReference(String name) { return name.equals("name") ? NAME : OWNER; }
	};

	static Filter nameContainsAbcOwnerExists() {
		Filter f = new Filter();
		// Slot 0 is a placeholder; Condition replaces it with the resolved value before
		// evaluating.
		f.addCondition(new Condition(NAME, DefaultOperator.STRING_CONTAINS, new Object[] { "", "abc" }));
		f.addCondition(new Condition(OWNER, DefaultOperator.STRING_EXISTS, new Object[] { "" }));
		return f;
	}

	@Test
	public void filterPassesObjectsMatchingEveryCondition() {
		Filter f = nameContainsAbcOwnerExists();
		assertTrue(new MapResolver("xabcx", "bob").evaluate(f));
		assertFalse(new MapResolver("xyz", "bob").evaluate(f));
		// A null owner fails exists, so the whole filter fails although the name matches.
		assertFalse(new MapResolver("abc", null).evaluate(f));
		// toString prints one line per condition, each ending in a newline, and a disabled filter
		// passes any object.
		assertEquals("name contains abc\nowner exists\n", f.toString());

		f.setEnabled(false);
		assertTrue(new MapResolver("xyz", null).evaluate(f));
	}

	@Test
	public void eachOperationEvaluatesThroughCondition() {
		Object[][] cases = {
			// operation, value under test, entered value, expected
			{ DefaultOperator.STRING_EQUALS, "abc", "abc", Boolean.TRUE },
			{ DefaultOperator.STRING_EQUALS, null, "abc", Boolean.FALSE },
			{ DefaultOperator.STRING_NOTEQUALS, "abc", "abd", Boolean.TRUE },
			{ DefaultOperator.STRING_NOTEQUALS, null, "abc", Boolean.TRUE },
			{ DefaultOperator.STRING_CONTAINS, "xabc", "abc", Boolean.TRUE },
			{ DefaultOperator.STRING_CONTAINS, null, "abc", Boolean.FALSE },
			{ DefaultOperator.STRING_NOTCONTAIN, "xabc", "abc", Boolean.FALSE },
			{ DefaultOperator.STRING_NOTCONTAIN, null, "abc", Boolean.TRUE },
			{ DefaultOperator.STRING_EXISTS, "abc", null, Boolean.TRUE },
			{ DefaultOperator.STRING_EXISTS, null, null, Boolean.FALSE },
			{ DefaultOperator.STRING_NOTEXISTS, "abc", null, Boolean.FALSE },
			{ DefaultOperator.STRING_NOTEXISTS, null, null, Boolean.TRUE },
		};
		for (int i = 0; i < cases.length; i++) {
			String op = (String)cases[i][0];
			// Operands come from the operation's own editor, so their count matches
			// getOperandCount; only two-slot operations receive the entered value.
			Object[] operands = NAME.getOperator().getEditor(op).getOperands();
			if (operands.length == 2) operands[1] = cases[i][2];
			Condition c = new Condition(NAME, op, operands);
			assertEquals(op + " on " + cases[i][1], cases[i][3], c.evaluate(new MapResolver((String)cases[i][1], null)));
		}
		assertEquals("name not equal abc",
				new Condition(NAME, DefaultOperator.STRING_NOTEQUALS, new Object[] { "", "abc" }).toString());
	}

	@Test(expected = IllegalArgumentException.class)
	public void resolverEvaluatesConditionsAndRejectsOtherExpressions() {
		MapResolver resolver = new MapResolver("abc", null);
		// Conditions handed straight to the resolver are evaluated alone; the anonymous expression
		// last makes the test pass only by throwing.
		assertTrue(resolver.evaluate(new Condition(NAME, DefaultOperator.STRING_EQUALS, new Object[] { "", "abc" })));
		assertFalse(resolver.evaluate(new Condition(OWNER, DefaultOperator.STRING_EXISTS, new Object[] { "" })));
		resolver.evaluate(new IExpression() {
			public Map getProperties() { return new HashMap(); }
			public void setProperties(IFilterable filterable, Map m) {}
		});
	}

	@Test
	public void propertiesCopiesAndClonesKeepTheConditions() throws Exception {
		Filter f = nameContainsAbcOwnerExists();
		// A null inserted at index 1 checks that properties, copies and evaluation all keep
		// working with a null slot.
		f.getConditions().add(1, null);

		Filter restored = new Filter();
		restored.setProperties(FIELDS, f.getProperties());
		assertEquals(3, restored.getSize());
		assertNull(restored.get(1));
		assertEquals(f.toString(), restored.toString());
		assertTrue(new MapResolver("abc", "bob").evaluate(restored));
		assertFalse(new MapResolver("abc", null).evaluate(restored));

		Filter copy = new Filter(f);
		Filter clone = (Filter)f.clone();
		// The copy constructor gives new Condition objects that still print and evaluate as the
		// originals.
		assertNotSame(f.get(0), copy.get(0));
		assertEquals(f.toString(), copy.toString());
		assertEquals(f.toString(), clone.toString());
		assertFalse(new MapResolver("xyz", "bob").evaluate(clone));
	}
}
