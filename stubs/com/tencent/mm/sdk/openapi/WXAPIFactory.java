// Stand-in for the WeChat SDK (WeChat Pay cannot be had here). No money moves: a payment is answered as not
// paid (cancelled) unless a test's own call to setPayResult says otherwise. The answer comes back, as from the
// WeChat app, by starting the app's <package>.wxapi.WXPayEntryActivity. On a paid answer only, the pay service's
// part is played too: the shop is told of the payment of the prepay id it was asked for.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type", EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final int NOT_PAID = -2;
    /** Where the pay service tells the shop of a payment; the JVM's proxy settings take it to the shop's stand-in. */
    private static final String NOTIFY_URL = "http://www.shop.example/api/index.php?act=payment&op=wx_notify&prepay_id=";
    private static int payResult = NOT_PAID;

    /** For tests only: the errCode the next payments answer (0 paid, -1 failed, -2 cancelled). */
    public static void setPayResult(int errCode) {
        payResult = errCode;
    }

    private static void notifyShop(String prepayId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(NOTIFY_URL + URLEncoder.encode(String.valueOf(prepayId), "UTF-8")).openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always true in this stub. The SDK returns false when WeChat is not installed.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (payResult == 0 && req instanceof PayReq) notifyShop(((PayReq) req).prepayId);
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_TYPE, req.getType());
                intent.putExtra(EXTRA_ERR_CODE, payResult);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_TYPE)) return false;
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR_CODE, NOT_PAID)));
                return true;
            }
        };
    }
}
