// SKELETON (compiles only): issue 6 writes the WeChat SDK stand-in.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
