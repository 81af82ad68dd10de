/*
 * Signs the user in with a phone number and password, or through QQ, WeChat or Weibo via ShareSDK.
 * Both paths store the returned phone, user id and store data in shared preferences, then open
 * MainActivity. Taps in OnViewClick lead to setLogin for the password path or to login for a
 * third-party platform. login's callback calls isPass, which posts the platform's open id with a
 * type code and, when the server does not answer "00", sends the user to RegisterActivity to add a
 * phone number. Registration results come back through onActivityResult, where result codes 10 and
 * 20 both run setLogin with the returned credentials after a one-second delay. The name field
 * links the steps: OnViewClick sets it before login, and isPass reads it to choose the type code.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elmedex.baoliyoujia.app.AppManager;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.LoginBean;
import com.elmedex.baoliyoujia.login.LoginApi;
import com.elmedex.baoliyoujia.login.OnLoginListener;
import com.elmedex.baoliyoujia.login.Tool;
import com.elmedex.baoliyoujia.login.UserInfo;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.MyAnimatioin;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.Validation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private Button login;
    private EditText etId;
    private EditText etPassword;
    private LinearLayout loginQQ;
    private LinearLayout loginWX;
    private LinearLayout loginWB;
    private Button registerBtn;
    private ImageButton ivShow;
    private ImageView qq;
    private ImageView weixin;
    private LinearLayout ll_title_left_view;
    /**
     * pf is looked up in isPass from the platform name the login callback reports; the other three
     * are created once in initView and used for their names and the WeChat check.
     */
    private Platform pf,pfQQ,pfWX,pfWB;
    /**
     * Platform name from the latest third-party tap; isPass compares it with "QQ", "SinaWeibo" and
     * "Wechat" to choose loginType.
     */
    private String name;
    /**
     * "3" for QQ, "2" for Weibo and "1" for WeChat; sent to the server as type and passed to
     * RegisterActivity as registeType.
     */
    private String loginType;
    private TextView resetPwd;
    public String[] str  = {"15"};
    public int getLayout() {
        return R.layout.activity_login;
    }


    public void OnActCreate(Bundle savedInstanceState) {
        // ShareSDK is initialised before initView creates the QQ, Wechat and SinaWeibo platform
        // objects.
        ShareSDK.initSDK(this);
        initView();
    }

    private void initView() {
        login = (Button) findViewById(R.id.login);
        etId = (EditText) findViewById(R.id.et_id);
        etPassword = (EditText) findViewById(R.id.et_password);
        registerBtn = (Button) findViewById(R.id.login_zhuce);
        qq = (ImageView) findViewById(R.id.login_qq);
        weixin = (ImageView) findViewById(R.id.login_weixin);
        loginQQ = (LinearLayout) findViewById(R.id.qq);
        loginWX = (LinearLayout) findViewById(R.id.wx);
        loginWB = (LinearLayout) findViewById(R.id.wb);
        resetPwd = (TextView)findViewById(R.id.reset_password);
        ivShow = (ImageButton) findViewById(R.id.iv_show_password);
        ll_title_left_view = (LinearLayout)findViewById(R.id.ll_title_left_view);
        pfQQ = new QQ(this);
        pfWX = new Wechat(this);
        pfWB = new SinaWeibo(this);

        resetPwd.setOnClickListener(this);
        login.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        qq.setOnClickListener(this);
        weixin.setOnClickListener(this);

        loginQQ.setOnClickListener(this);
        loginWX.setOnClickListener(this);
        loginWB.setOnClickListener(this);

        setTitle("登    录");
        //添加事件按下password是否可以看见
        ivShow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Masking needs both the text class and the password variation flags.
                        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                InputType.TYPE_CLASS_TEXT);
                        break;
                }
                return false;
            }
        });
    }


    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                Log.e("tag", "账号:" + etId.getText().toString());
                setLogin(etId.getText().toString(), etPassword.getText().toString());
                break;
            // Both QQ views start the login directly, while the WeChat views first pass the
            // Tool.canGetUserInfo check.
            case R.id.qq:
                name = pfQQ.getName();
                login(name);
                break;
            case R.id.login_qq:
                name = pfQQ.getName();
                login(name);
                break;
            case R.id.wx:
                name = pfWX.getName();
                if (!Tool.canGetUserInfo(pfWX)) {
                    showToast("请安装微信客户端");
                } else {
                    login(name);
                }
                break;
            case R.id.login_weixin:
                name = pfWX.getName();
                //判断是否安装微信
                if (!Tool.canGetUserInfo(pfWX)) {
                    showToast("请安装微信客户端");
                } else {
                    login(name);
                }
                break;
            case R.id.wb:
            case R.id.login_weibo:
                name = pfWB.getName();
                login(name);
                break;
            case R.id.login_zhuce:
                //传递一个布尔值过去
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("isBoo", false);
                intent.putExtra("registeType", "3");
                // The request code is not checked in onActivityResult, which acts only on the
                // result code.
                startActivityForResult(intent, 66);
                break;
            case R.id.reset_password://点击进入忘记密码
                startActivity(ForgetSecretActivity.class);
                break;
            case R.id.ll_title_left_view:
                AppManager.getAppManager().finishAllActivity();//关闭所有的活动
                break;
        }
    }

    /**
     * 普通账号密码登入
     *
     * @param username 用户输入的电话号码，用户名输入不合适
     * @param password 用户密码
     */
    private void setLogin(String username, String password) {
        String url = "https://www.shop.example/api/index.php?act=login&op=index";
        // The checks run in order: network, phone format, password rules. Only the first failure
        // is reported, and a bad field gets the fail animation.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
        } else if (!Validation.isPhoneNum(username)) {
            showToast("手机号格式错误!");
            MyAnimatioin.failAnimation(etId);
        } else if (!Validation.isPassword(password)) {
            showToast("请输入6-20位数字或字母！");
            MyAnimatioin.failAnimation(etPassword);
        } else {
            showProgressDialog("登录中...");
            RequestParams params = new RequestParams();
            params.put("username", username);
            params.put("password", password);
            params.put("client", "android");
            AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    super.onSuccess(statusCode, responseBody);
                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        // repMsg is shown for every parsed reply, whether or not the login
                        // succeeded.
                        showToast(obj.getString("repMsg"));
                        String repCode = obj.getString("repCode");
                        if (repCode.equals("00")) {
                            LoginBean bean = FastJsonUtils.parseObject(obj.getString("listData"), LoginBean.class);
                            // LikeActivity reads the user and shop ids back through readUser and
                            // readShopId for its requests.
                            mApplication.getInstance().getBaseSharePreference().savePhone(bean.getPhone());
                            mApplication.getInstance().getBaseSharePreference().saveUser(bean.getUserid());
                            mApplication.getInstance().getBaseSharePreference().saveShopId(bean.getStore_id());
                            mApplication.getInstance().getBaseSharePreference().saveShopName(bean.getStore_name());
                            //登入成功后，关闭当前界面，跳转到MainActivity
                            finish();
                            //保存userid，登入成功后跳转
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, MainActivity.class);
                            // With CLEAR_TOP, an existing MainActivity in the task is brought
                            // forward and the activities above it are closed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("tag", "异常");
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    disProgressDialog();
                }
            });
        }

    }


    /**
     * 第三方登陆
     * @param platformName 平台名
     */
    private void login(String platformName) {
        // This dialog is closed in isPass's onFinish, after the server answers the open-id
        // request.
        showProgressDialog("请求中...");
        final LoginApi api = new LoginApi();
        api.setPlatform(platformName);
        api.setOnLoginListener(new OnLoginListener() {
            // The platform name given by the callback goes to isPass; onRegister takes no action.
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                isPass(platform);
                return true;
            }

            public boolean onRegister(UserInfo info) {
                return true;
            }
        });
        api.login(this);
    }

    /** 判断当前用户是否是第一次登录
     * @return 总是返回true
     * */

    private boolean isPass(String platform) {
        // The platform's local Db supplies the authorised user id, nickname and icon used below.
        pf = ShareSDK.getPlatform(platform);
        //此处需要把name转变为登入所需要的数据
        if (name.equals("QQ")) {
            loginType = "3";
        } else if (name.equals("SinaWeibo")) {
            loginType = "2";
        } else if (name.equals("Wechat")) {
            loginType = "1";
        }

        RequestParams params = new RequestParams();
        params.put("type", loginType);
        params.put("open_id", pf.getDb().getUserId());
        AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=login&op=party_login", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    String repCode = obj.getString("repCode");
                    // "00" means this open id is already bound to an account, so the user is
                    // signed in directly.
                    if (repCode.equals("00")) {
                        //不是第一次登入，登入成功
                        showToast(obj.getString("repMsg"));
                        LoginBean bean = FastJsonUtils.parseObject(obj.getString("listData"), LoginBean.class);
                        mApplication.getInstance().getBaseSharePreference().savePhone(bean.getPhone());
                        mApplication.getInstance().getBaseSharePreference().saveUser(bean.getUserid());
                        mApplication.getInstance().getBaseSharePreference().saveShopId(bean.getStore_id());
                        mApplication.getInstance().getBaseSharePreference().saveShopName(bean.getStore_name());
                        //登入成功后，完成关闭当前界面到主页
                        AppManager.getAppManager().finishActivity(LoginActivity.class);
                        //保存userid，登入成功后跳转
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        //第一次登入
                        showToast("首次登录请完善手机号码信息!");
                        // Any other code is treated as a first login: the platform's id, nickname
                        // and icon, the type code and the platform name go to RegisterActivity
                        // under request code 108.
                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                        intent.putExtra("userId", pf.getDb().getUserId());
                        intent.putExtra("nickName", pf.getDb().getUserName());
                        intent.putExtra("imgIcon", pf.getDb().getUserIcon());
                        intent.putExtra("isBoo", true);
                        intent.putExtra("registeType", loginType);
                        intent.putExtra("name", name);
                        startActivityForResult(intent, 108);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disProgressDialog();
            }
        });
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 10 (account registration) and 20 (third-party registration) are handled the
        // same way: the returned username and password are passed to setLogin after a one-second
        // delay.
        if (resultCode == 10) {
            Log.e("tag", "系统登录成功");
            showProgressDialog("登录中...");
            //延迟1秒后用返回的账号密码自动登录
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    String username = data.getStringExtra("username");
                    String password = data.getStringExtra("password");
                    setLogin(username, password);
                }
            }, 1000);

        } else if (resultCode == 20) {
            Log.e("tag", "第三方登录成功");
            showProgressDialog("登录中...");
            // Same delayed auto-login as above, for users who registered after a first third-party
            // login.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String username = data.getStringExtra("username");
                    String password = data.getStringExtra("password");
                    setLogin(username, password);
                }
            }, 1000);
        }
    }


}
