/*
 * Holds one base URL prefix whose query ends at an open m= value.
 */
package com.elmedex.baoliyoujia.app;

public class Constant {
	public static final String BaseUrl="http://cms.example/index.php?m=";

}
