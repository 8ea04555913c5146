package com.hp.ov.ui.util;

import java.util.Hashtable;

/**
 * The attributes of a node or connection, by name, held as the value of a
 * graph element.
 */
public class MutableGraphNode extends Hashtable {
};
