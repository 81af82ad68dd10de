// Stand-in for the ShareSDK sign-in and share service: it holds the platforms' signed-in accounts, and the
// accounts a test makes available (nothing else can sign in).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, String[]> ACCOUNTS = new HashMap<String, String[]>();
    private static final Map<String, PlatformDb> DBS = new HashMap<String, PlatformDb>();
    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) return new QQ(context);
        if (Wechat.NAME.equals(name)) return new Wechat(context);
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(context);
        return null;
    }

    /** For tests: the account that signing in on this platform yields (null: none). */
    public static void setAccount(String platform, String userId, String userName, String userIcon) {
        if (userId == null) ACCOUNTS.remove(platform);
        else ACCOUNTS.put(platform, new String[]{userId, userName, userIcon});
        DBS.remove(platform);
    }

    static String[] account(String platform) {
        return ACCOUNTS.get(platform);
    }

    static PlatformDb db(String platform) {
        PlatformDb db = DBS.get(platform);
        if (db == null) {
            db = new PlatformDb();
            DBS.put(platform, db);
        }
        return db;
    }
}
