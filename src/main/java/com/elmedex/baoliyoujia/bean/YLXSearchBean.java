/*
 * An empty bean with no fields or methods, so it carries no data.
 */
package com.elmedex.baoliyoujia.bean;

public class YLXSearchBean {
}
