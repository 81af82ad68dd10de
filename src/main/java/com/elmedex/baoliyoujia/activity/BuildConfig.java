package com.elmedex.baoliyoujia.activity;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
