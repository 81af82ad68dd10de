// Stand-in for a ShareSDK sign-in platform (QQ, WeChat, Weibo): no outside service is reached. Its client counts
// as installed, and a sign-in succeeds, only for an account that a test has set with ShareSDK.setAccount.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return ShareSDK.db(name);
    }

    public boolean isClientValid() {
        return ShareSDK.account(name) != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reads the user's profile; the listener hears the result on the main thread. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] user = ShareSDK.account(name);
                if (listener == null) return;
                if (user == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException("no " + name + " account"));
                    return;
                }
                getDb().signIn(user[0], user[1], user[2]);
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("id", user[0]);
                res.put("nickname", user[1]);
                res.put("icon", user[2]);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }
}
