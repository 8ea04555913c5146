/*
 * Tests JppCompNameMap against the /jppmap.txt classpath resource: lookups by type and UI name,
 * entries added at run time, and the command line that prints a Result line.
 */
package com.hp.ov.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JppCompNameMapTest {

    @Test
    public void commandLineLooksUpAndAddsEntries() throws Exception {
        // Arguments are the resource then a type and UI name to look up; -add with three values
        // adds an entry before the lookup that follows.
        String out = ExecCmdTest.runMain(new String[] { "/jppmap.txt", "enum", "list" }, JppCompNameMap.class);
        assertTrue(out, out.endsWith("\nResult: com.example.ListBox\n"));
        out = ExecCmdTest.runMain(new String[] { "/jppmap.txt",
                "-add", "number", "spin", "com.example.Spinner", "number", "spin" }, JppCompNameMap.class);
        assertTrue(out, out.endsWith("\nResult: com.example.Spinner\n"));
    }

    @Test
    public void mapsDirectAndPerUiNameEntries() {
        JppCompNameMap map = new JppCompNameMap("/jppmap.txt");
        assertEquals("com.example.TextField", map.getUIType("string", "any"));
        assertEquals("com.example.ComboBox", map.getUIType("enum", "combo"));
        assertNull(map.getUIType("enum", "tree"));
        assertNull(map.getUIType("#", "validation"));
        // Reading stops at the line with too few tokens.
        assertNull(map.getUIType("late", ""));

        map.addMappingEntry("enum", "tree", "com.example.Tree");
        assertEquals("com.example.Tree", map.getUIType("enum", "tree"));
        assertEquals("com.example.ListBox", map.getUIType("enum", "list"));
        // An entry with an empty UI name then wins over the list-specific entry for enum.
        map.addMappingEntry("enum", "", "com.example.Choice");
        assertEquals("com.example.Choice", map.getUIType("enum", "list"));
    }

    @Test
    public void missingResourceMapsNothing() {
        // A missing resource leaves the map empty instead of throwing.
        assertNull(new JppCompNameMap("/no-such-map.txt").getUIType("string", ""));
    }
}
