// SKELETON (compiles only): issue 6 writes the WeChat SDK stand-in.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return null;
    }
}
