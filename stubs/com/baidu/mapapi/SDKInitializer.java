// Stand-in for the Baidu map SDK's initialiser: the map service cannot be had and the app only initialises it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
