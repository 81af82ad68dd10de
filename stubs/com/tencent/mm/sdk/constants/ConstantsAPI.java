// Stand-in for the WeChat SDK (WeChat Pay cannot be had here): the command types of a request.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
