/*
 * Acts as the launch screen: it asks the server whether this app version needs an upgrade, and
 * either offers a download through the system DownloadManager or plays a short scale-and-fade
 * animation and then routes onward. When the animation ends, a stored preference chooses between
 * the welcome screen and an automatic login attempt. A successful login opens the ad screen, and
 * any other outcome opens the login screen. An upgrade download is tracked by downloadId, and the
 * inner receiver acts only on the completion broadcast carrying that id, checking the package
 * signature before asking the system to install it. Without a network, the version check is
 * skipped and the animation starts at once.
 */
package com.elmedex.baoliyoujia.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.base.BaseContentUpdateVersionUrl;
import com.elmedex.baoliyoujia.bean.AdBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    private ImageView iv;
    private LinearLayout ll;
    /**
     * Duration in milliseconds applied to the whole animation set in splash(), so routing in
     * onAnimationEnd happens about 1.5 seconds after the animation starts.
     */
    private long sleepTime = 1500;// 动画效果执行的时间
    /**
     * Obtained only in the upgrade branch of checkUpdate; updataVersion relies on it having been
     * set there first.
     */
    private DownloadManager manager;
    /**
     * Registered for download-complete broadcasts in the upgrade branch of checkUpdate, before
     * either update dialog is shown.
     */
    DownloadCompeleteReceiver receiver;

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // 判断网络，是否更新,是否显示引导页面，自动登录验证

        checkUpdate();


    }


    /**
     * Sends the platform and current version to the server. A network failure, a repCode other
     * than "00", malformed JSON or an upgrade value of "0" all fall through to splash(), so
     * startup continues without an update.
     */
    private void checkUpdate() {
        if (!NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
            splash();
        } else {
            RequestParams params = new RequestParams();
            params.put("app_type", "android");
            params.put("app_version", SystemUtil.getVersion(SplashActivity.this));
            AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=index&op=app_version", params, new AsyncHttpResponseHandler() {

                // Held as a handler field so the dialog click listeners, which run later, can read
                // the download URL from it.
                private AdBean bean;

                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    super.onSuccess(statusCode, responseBody);

                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        if (obj.getString("repCode").equals("00")) {
                            bean = FastJsonUtils.parseObject(obj.getString("listData"), AdBean.class);
                            // A missing bean or a missing upgrade flag is treated the same as "0",
                            // meaning no upgrade is offered.
                            if (bean == null || bean.getUpgrade() == null || bean.getUpgrade().equals("0")) {
                                splash();
                            } else {

                                // The manager and receiver are set up before any dialog, so a
                                // download started from either dialog can be enqueued and its
                                // completion caught. This also happens for an unrecognised upgrade
                                // value, which then only shows the splash.
                                manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                                // 注册接收下载完成状态的广播
                                receiver = new DownloadCompeleteReceiver();
                                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                                registerReceiver(receiver, filter);

                                // Upgrade value "2" offers a choice: one button continues to the
                                // splash animation, and the other shows a progress dialog and
                                // starts the download.
                                if (bean.getUpgrade().equals("2")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                    builder.setTitle("更新提示");

                                    builder.setPositiveButton("稍后更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            splash();
                                        }
                                    });
                                    builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showProgressDialog("正在下载...");
                                            updataVersion(bean.getAndroid_app_url());
                                        }
                                    });
                                    // Not cancelable, so the dialog can only be closed through one
                                    // of its buttons.
                                    builder.setCancelable(false);
                                    builder.create().show();

                                } else if (bean.getUpgrade().equals("1")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                    builder.setTitle("更新提示");
                                    builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showProgressDialog("正在下载...");
                                            updataVersion(bean.getAndroid_app_url());
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.create().show();
                                } else {
                                    splash();
                                }
                            }
                        } else {
                            splash();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        splash();
                    }


                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    splash();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Id returned by DownloadManager.enqueue. It stays 0 until a download is started, and the
     * receiver compares completion broadcasts against it.
     */
    long downloadId = 0;

    /**
     * Queues the APK at url for download over mobile or Wi-Fi with a visible notification. The
     * file is saved as baoliyoujia.apk in a banxiangmuying folder under the app's external files
     * directory, and the result arrives later through DownloadCompeleteReceiver.
     */
    private void updataVersion(String url) {

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        request.setTitle("社区快线");
        request.setDescription("版本更新...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // apk保存的地址（应用私有目录）
        request.setDestinationInExternalFilesDir(SplashActivity.this, "banxiangmuying", "baoliyoujia.apk");
        downloadId = manager.enqueue(request);
    }

    /**
     * Returns true only when the archive at file parses, carries at least one signature, declares
     * this app's package name, and has signatures equal in count and order to those of the
     * installed app. Any other case returns false, and the caller then deletes the file instead of
     * installing it.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Posts the stored user id for an automatic login. On repCode "00" the returned user id and
     * store id are saved and the ad screen opens. Any other code, a JSON error, a request failure
     * or no network opens the login screen. Each path finishes this activity, so back navigation
     * does not return to the splash.
     */
    private void autoLogin() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());

            AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=login&op=aotu_login", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    super.onSuccess(statusCode, responseBody);
                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        if (obj.getString("repCode").equals("00")) {//自动登陆成功！
                            AdBean bean = FastJsonUtils.parseObject(obj.getString("listData"), AdBean.class);
                            mApplication.getInstance().getBaseSharePreference().saveUser(bean.getUserid());
                            mApplication.getInstance().getBaseSharePreference().saveShopId(bean.getStore_id());
                            startActivity(AdActivity.class);
                            finish();
                        } else {//自动登陆失败则跳到登陆页面
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    startActivity(LoginActivity.class);
                    finish();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } else {
            startActivity(LoginActivity.class);
            finish();
        }
    }

    /**
     * Posts a fixed request code with the device IMEI, platform and stored user to a login-status
     * endpoint, parsing the JSON reply and printing any JSONException.
     */
    private void RequestData() {
        RequestParams params = new RequestParams();
        params.put("reqCode", "0125");
        params.put("device", SystemUtil.getIMEI(this));
        params.put("deviceType", "android");
        params.put("sign", "");
        params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
        AsyncHttpUtil.post("https://203.0.113.10:8080/app/user/isLogin.action", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    obj.getString("repCode").equals("00");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Plays the splash animation on the splash_ll container and routes to the next screen when it
     * ends. Every branch of checkUpdate that does not start a download ends here.
     */
    private void splash() {
        iv = (ImageView) findViewById(R.id.splash_iv);
        ll = (LinearLayout) findViewById(R.id.splash_ll);

        // Fades from 30% to full opacity while the scale below grows the view from 100% to 120%
        // about its own centre.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);

        /**
         * 缩放动画效果：
         1）ScaleAnimation (float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) pivotXType,pivotYType指定缩放的方式 ，常用Animation.RELATIVE_TO_SELF
         pivotXValue,pivotYValue 代表以，自己动画控件的哪个地方作为基准点进行缩放 ，0.5f表示以自身的中心点进行缩放
         2）ScaleAnimation(float fromX, float toX, float fromY, float toY) 以左边的上角为缩放点 控件会从左上角往右下角方向进行
         */
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // Passing true makes both child animations share the set's interpolator, and setDuration
        // on the set applies sleepTime to both of them.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(sleepTime);
        set.setFillAfter(true);//停留在动画结束的位置上
        ll.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Path taken from BaseContentUpdateVersionUrl.updateUrl, the same path the
                // receiver installs from.
                File file = new File(BaseContentUpdateVersionUrl.updateUrl);
                // When the stored welcome flag is "1", a leftover update file is deleted before
                // the welcome screen opens; otherwise automatic login is attempted.
                if ((mApplication.getInstance().getBaseSharePreference().readIsShowWelcome()).equals("1")) {
                    if (file.exists())
                        file.delete();
                    startActivity(WelcomeActivity.class);
                    finish();
                } else {
                    autoLogin();
                }
            }
        });
    }


    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Handles download-complete broadcasts, acting only when the broadcast's download id equals
     * downloadId, so downloads queued by other apps are ignored.
     */
    class DownloadCompeleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * if the finished download is our update package, install it
             **/
            Toast.makeText(context, "intent.getAction:!" + intent.getAction(), Toast.LENGTH_SHORT).show();
            Log.d("getAction", "---->" + intent.getAction());

            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // 下载完成
                // 判断id，是不是我们的那个更新包
                if (downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {


                    File file = new File(BaseContentUpdateVersionUrl.updateUrl);

                    // A package that fails the signature check is deleted and the progress dialog
                    // is closed, so nothing is offered for installation.
                    if (!isSignedLikeInstalledApp(file)) {
                        if (file.exists())
                            file.delete();
                        disProgressDialog();
                        Toast.makeText(context, "安装包校验失败!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Hands the file to the system installer as an APK through ACTION_VIEW, with
                    // the new-task flag set.
                    Intent promptInstall = new Intent();
                    promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    promptInstall.setAction(android.content.Intent.ACTION_VIEW);
                    promptInstall.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    startActivity(promptInstall);

                    disProgressDialog();
                    Toast.makeText(context, "下载完毕!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * JPush's resume and pause calls are paired with this activity's own lifecycle callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
