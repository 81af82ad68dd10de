package com.elmedex.baoliyoujia.login;

/**
 * The profile a third-party login registers with.
 */
public class UserInfo {
}
