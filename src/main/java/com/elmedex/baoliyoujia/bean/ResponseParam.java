/*
 * Declares no fields or methods, so every instance carries no state.
 */
package com.elmedex.baoliyoujia.bean;

public class ResponseParam {
}
