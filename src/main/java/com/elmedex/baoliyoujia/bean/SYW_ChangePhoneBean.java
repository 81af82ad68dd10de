/*
 * Declares an empty class with no fields or methods to hold data.
 */
package com.elmedex.baoliyoujia.bean;

public class SYW_ChangePhoneBean {
}
