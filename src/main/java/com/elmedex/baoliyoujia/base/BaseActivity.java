/*
 * Base for the app's screens. onCreate registers the activity with AppManager, removes the window
 * title, locks portrait, inflates the layout returned by getLayout and binds the shared title bar,
 * and only then calls the subclass hook OnActCreate, so subclasses can rely on the content view
 * and title fields there. Clicks bound through setViewClick(id) or the title's left view arrive in
 * the final onClick, which finishes the activity for the left view and then forwards every click
 * to OnViewClick. Three static fields hold order and payment identifiers shared by all subclasses;
 * the rest are helpers for the title bar, dialogs, toasts and pull-to-refresh labels.
 */
package com.elmedex.baoliyoujia.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.AppManager;
import com.elmedex.baoliyoujia.view.AlertDialog;
import com.elmedex.baoliyoujia.view.CustomProgress;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class BaseActivity extends FragmentActivity implements
        OnClickListener {
    /**
     * True only once loadTitle has found the title view; the title helpers below check it and do
     * nothing while it is false.
     */
    private boolean titleLoaded = false;
    private View titleLeftView, titleView;
    private TextView tv_title, tvTitleRight;
    protected ImageView ivTitleRight;
    /**
     * Static, so one value is shared by every subclass instance in the process: a value set on one
     * screen is read on another, as WXPayEntryActivity does through the getters.
     */
    protected static  String orderId;
    protected static  String pay_sn;
    protected static  String orderCode;


    public static String getPaySn() {
        return pay_sn;
    }

    public static void setPaySn(String pay) {
        pay_sn = pay;
    }

    public static String getOrderCode() {
        return orderCode;
    }

    public static void setOrderCode(String orderCode) {
        BaseActivity.orderCode = orderCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        // Calls requestWindowFeature, which must come before setContentView on the lines below, so
        // this order cannot be swapped.
        setFullScreen(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A layout id of 0 skips setContentView, so loadTitle then finds no title views and
        // titleLoaded stays false.
        if (getLayout() != 0) setContentView(getLayout());
        loadTitle();
        // Runs last, after the content view and title bar are bound, so subclass setup can use
        // them.
        OnActCreate(savedInstanceState);
    }

    /**
     * Title定义
     */
    private void loadTitle() {
        titleLeftView = findViewById(R.id.ll_title_left_view);
        titleView = findViewById(R.id.titleview);
        tv_title = (TextView) findViewById(R.id.title_name_text);
        tvTitleRight = (TextView) findViewById(R.id.title_right_text);
        ivTitleRight = (ImageView) findViewById(R.id.title_right_img);
        // Only titleview is tested; once it exists, ll_title_left_view must also be in the layout
        // or the listener call fails.
        if (titleView != null) {
            titleLeftView.setOnClickListener(this);
            titleLoaded = true;
        }
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and a view holds focus, because
        // the focused view supplies the window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // The left title view finishes the activity, and the click still falls through to
            // OnViewClick below.
            case R.id.ll_title_left_view:
                this.finish();
                break;
        }
        OnViewClick(v);
    }

    /**
     * Writes the shared static field, so the id is visible to every other screen, not only to this
     * instance.
     */
    public void setOrderId(String orderid) {
        orderId = orderid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setTitle(String name) {
        if (titleLoaded) {
            tv_title.setText(name);
        }
    }

    public void hideTitle() {
        if (titleLoaded) {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setRightImage(int res) {
        if (titleLoaded) {
            ivTitleRight.setBackgroundResource(res);
        }
    }

    /**
     * Works on the view passed in, not on the field, and skips the titleLoaded check.
     */
    public void hideRightImage(ImageView ivTitleRight) {
        ivTitleRight.setVisibility(View.GONE);

    }

    public void hideRight() {
        if (titleLoaded) {
            tvTitleRight.setVisibility(View.GONE);
        }
    }

    // 右边文字按钮的监听
    public void setRightViewListener(View.OnClickListener listener) {
        if (titleLoaded) {
            tvTitleRight.setOnClickListener(listener);
        }

    }

    /**
     * 右侧显示的文字
     */
    public void showRightText() {
        if (titleLoaded) {
            tvTitleRight.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 右侧显示的文字
     */
    public void setRightText(String str, String color) {
        if (titleLoaded) {
            showRightText();
            tvTitleRight.setText(str);
            // A null or empty color keeps the current text color; otherwise Color.parseColor is
            // used, which accepts forms such as #RRGGBB and throws IllegalArgumentException for a
            // string it cannot parse.
            if (color != null && !color.equals("")) {
                tvTitleRight.setTextColor(Color.parseColor(color));
            }

        }
    }

    /**
     * 隐藏左边按钮
     */
    public void hideLeft() {
        if (titleLoaded) {
            titleLeftView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左边按钮的监听
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        if (titleLoaded) {
            titleLeftView.setOnClickListener(listener);
        }

    }

    /**
     * 绑定点击
     */
    public View setViewClick(int id, View.OnClickListener listener) {
        // Returns null and binds nothing when the id is not in the current layout.
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * 绑定点击，当前类onClick事件
     */
    public View setViewClick(int id) {
        // Passing this routes clicks through the final onClick and on to OnViewClick.
        return setViewClick(id, this);
    }

    public void startActivity(Class<? extends BaseActivity> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    public void setFullScreen(boolean status) {
        // Both branches remove the window title, and only true also sets the fullscreen flag.
        // requestWindowFeature must run before any content is added, which onCreate ensures by
        // calling this first.
        if (status) { // 设置全屏
            requestWindowFeature(Window.FEATURE_NO_TITLE); // 要放在setContentView之前
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE); // 要放在setContentView之前
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, handing this activity back to AppManager when it is
        // destroyed.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*******************************************************
     * Abstract function
     *******************************************************/
    // 设置显示界面资源
    public abstract int getLayout();

    // Activity oncreate时调用
    public abstract void OnActCreate(Bundle savedInstanceState);

    // 点击事件
    public abstract void OnViewClick(View v);

    /**
     * 自定义弹窗
     */
    public void showCustomDialog(String msg, Integer timeOut) {
        // A non-null timeOut makes the dialog ignore back and outside touches and closes it after
        // timeOut milliseconds, so 2000 closes it after two seconds; null lets back or an outside
        // touch cancel it. In both cases a tap on the dialog content dismisses it.
        final Dialog dialog = new Dialog(this);
        if (timeOut != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.mycustom_dialog_layout, null);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        TextView tv = (TextView) view.findViewById(R.id.addcart_success);
        tv.setText(msg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 要放在setContentView之前
        dialog.getWindow().addContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.show();
        if (timeOut != null) {
            // new Handler() binds to the calling thread's Looper, so this method must be called
            // from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BaseActivity.this.isFinishing()) {
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, timeOut);
        }
    }


    /**
     * 弹框效果
     */
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹框效果
     */
    public void showProgressDialog() {
        CustomProgress.show(this, "加载中...", true, null);
    }

    /**
     * 弹框效果
     */
    public void showProgressDialog(String title) {
        // A null or empty title falls back to the default loading text.
        if (title == null || title.equals("")) {
            showProgressDialog();
        } else {
            CustomProgress.show(this, title, true, null);
        }
    }

    /**
     * 弹框效果
     */
    public void disProgressDialog() {
        CustomProgress.hideProgress();
    }

    /**
     * 提示框自定义
     */
    public void showAlertDialog(String title, String msg, OnClickListener onClickListener) {
        new AlertDialog(this).builder().setTitle(title)
                .setMsg(msg)
                .setPositiveButton("确认", onClickListener)
                .setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * 提示框自定义
     */
    public void showAlertDialog(String title, String msg) {
        new AlertDialog(this).builder().setTitle(title)
                .setMsg(msg)
                .setPositiveButton("确认", null)
                .setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Only the negative button is set here; its listener is null in this overload and is the
     * caller's listener in the next one.
     */
    public void showAlertDialog(String msg) {
        new AlertDialog(this).builder()
                .setMsg(msg)
                .setNegativeButton("确定", null)
                .show();
    }

    public void showAlertDialog(String msg, OnClickListener onClickListener) {
        new AlertDialog(this).builder()
                .setMsg(msg)
                .setNegativeButton("确定", onClickListener)
                .show();
    }

    /**
     * getLoadingLayoutProxy(true, false) targets only the start (pull-down) loading layout and
     * (false, true) only the end (pull-up) one, so the two label sets are applied separately.
     */
    public void initRefresh(PullToRefreshBase my_scroll) {
        ILoadingLayout startLabels = my_scroll
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = my_scroll.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
    }
}
