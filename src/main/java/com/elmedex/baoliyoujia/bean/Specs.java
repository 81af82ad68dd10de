/*
 * Pairs a spec name with a list of ValueName options, both public and directly mutable.
 */
package com.elmedex.baoliyoujia.bean;

import java.util.List;

public class Specs {
	public String specname;
	public List<ValueName> value;
}
