/*
 * Base fragment whose subclasses supply the content view. It also wires up an optional shared
 * title bar and offers helpers for toasts, dialogs, progress, pull-to-refresh labels and starting
 * activities. onActivityCreated runs a fixed order: loadTitle, then hideLeft, initListener and
 * initData, so subclasses find the title bar already looked up and its left area hidden. The
 * titleLoaded flag is set only when the layout contains a title view, and it turns most title
 * setters into no-ops for layouts without one. Clicks routed to this fragment reach onClick, which
 * closes the activity for the title's left area and then hands every view to OnViewClick.
 */
package com.elmedex.baoliyoujia.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.util.MLog;
import com.elmedex.baoliyoujia.view.AlertDialog;
import com.elmedex.baoliyoujia.view.CustomProgress;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class BaseFragment extends Fragment implements OnClickListener {
	// 标题栏
	private View titleLeftView;
	private View titleView;
	private TextView tv_title;
	private TextView tvTitleRight;
	private ImageView ivTitleRight;

	/**
	 * True only after loadTitle found titleview; the title setters that check it do nothing while
	 * it is false.
	 */
	private boolean titleLoaded = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The subclass builds the whole content view, and loadTitle later searches this same view
		// for the title bar ids.
		return initView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() only returns the content after onCreateView has finished, so the title lookup
		// runs here rather than during view creation.
		loadTitle();
		// The left title area starts hidden; no method here shows it again, so a subclass that
		// wants it must make it visible itself.
		hideLeft();
		initListener();
		initData();
	}
	/**
	 * Looks up the five title bar views by id, and any of them can be null. Only the presence of
	 * titleview decides whether the left area gets this fragment as its listener and whether
	 * titleLoaded becomes true.
	 */
	private void loadTitle() {
		// 查找标题栏组件
		titleLeftView = getView().findViewById(R.id.ll_title_left_view);
		titleView = getView().findViewById(R.id.titleview);
		tv_title = (TextView) getView().findViewById(R.id.title_name_text);
		tvTitleRight = (TextView) getView().findViewById(R.id.title_right_text);
		ivTitleRight = (ImageView) getView().findViewById(R.id.title_right_img);
		if (titleView != null) {
			titleLeftView.setOnClickListener(this);
			titleLoaded = true;
		}
	}
	/**
	 * 收起输入法
	 */
	public void hideInputMethod(){
		InputMethodManager imm =(InputMethodManager)getActivity().getSystemService(Context. INPUT_METHOD_SERVICE ) ;
    	// Both checks are needed because hiding the keyboard takes the window token of the
    	// currently focused view.
    	if (imm.isActive()&&getActivity().getCurrentFocus()!= null) {
    		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager. HIDE_NOT_ALWAYS);
    	}
	}
	/**
	 * 初始化视图
	 */
	protected abstract View initView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * 初始化监听器
	 */
	protected abstract void initListener();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();
	
	public abstract void OnViewClick(View v);
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// The left title area acts as back and closes the hosting activity; the click still falls
		// through to OnViewClick below.
		case R.id.ll_title_left_view:
			getActivity().finish();
			break;
		}
		
		// Runs for every click handled here, including the left title area, so subclasses switch
		// on the view id themselves.
		OnViewClick(v);
	}

	public void setTitle(String title) {// 设置标题
		if (titleLoaded) {
			tv_title.setText(title);
		}
	}

	public void hideTitle() {// 隐藏标题
		if (titleLoaded) {
			titleView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右侧按钮背景
	 * 
	 * @param resId
	 *            资源Id
	 */
	public void setRightImage(int resId) {
		if (titleLoaded) {
			ivTitleRight.setBackgroundResource(resId);
		}
	}

	public void hideRight() {
		if (titleLoaded) {
			tvTitleRight.setVisibility(View.GONE);
		}
	}

	public void setRightViewListener(OnClickListener listener) {
		if (titleLoaded) {
			tvTitleRight.setOnClickListener(listener);
		}
	}

	public void showRightText() {
		if (titleLoaded) {
			tvTitleRight.setVisibility(View.VISIBLE);
		}
	}

	public void setRightText(String text) {
		if (titleLoaded) {
			showRightText();
			tvTitleRight.setText(text);
		}
	}

	/**
	 * Unlike most title setters, this method and getRightTextString skip the titleLoaded check, so
	 * they need title_right_text in the layout.
	 */
	public void setRightTextColor() {
		tvTitleRight.setTextColor(Color.parseColor("#000000"));
	}

	public void setRightTextListener(OnClickListener listener) {
		if (titleLoaded) {
			tvTitleRight.setOnClickListener(listener);
		}
	}
	public String getRightTextString() {
		return tvTitleRight.getText().toString();
	}

	public void hideLeft() {// 隐藏左按钮
		if (titleLoaded) {
			titleLeftView.setVisibility(View.GONE);
		}
	}

	public void setLeftClickListener(OnClickListener listener) {// 设置左键监听
		if (titleLoaded) {
			titleLeftView.setOnClickListener(listener);
		}
	}

	/**
	 * Searches this fragment's root view, so it works only after onCreateView. If no view has the
	 * id, it sets no listener and returns null.
	 */
	public View setViewClick(int id, OnClickListener listener) {
		MLog.e("tag",getView()+"----");
		View view = getView().findViewById(id);
		if (view != null) {
			view.setOnClickListener(listener);
		}
		return view;
	}

	/**
	 * Routes the view's clicks to onClick, and from there to OnViewClick.
	 */
	public View setViewClick(int id) {
		return setViewClick(id, this);
	}
	
	/**
	 * Starts the given BaseActivity subclass with an explicit Intent carrying no extras.
	 */
	public void startActivity(Class<? extends BaseActivity> clazz) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), clazz);
		startActivity(intent);
	}
	/**
	 * With full set, it removes the title feature if needed and sets the fullscreen flag. With
	 * full cleared, it still removes the title feature but leaves the window flags as they were.
	 */
	public void setFullScreen(boolean full) {
		if (full) {
			// requestWindowFeature throws once the activity's content is set, so only a window without the feature asks for it.
			if (!getActivity().getWindow().hasFeature(Window.FEATURE_NO_TITLE)) getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getActivity().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (!getActivity().getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
			getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	/**
	 * 显示短Toast
	 * 
	 * @param text
	 *            Toast文字
	 */
	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Uses a default loading text; disProgressDialog closes it.
	 */
	public void showProgressDialog() {
		CustomProgress.show(getActivity(), "加载中...", true, null);
	}

	/**
	 * A null or empty title falls back to the default loading text.
	 */
	public void showProgressDialog(String title) {
		if (title == null || title.equals("")) {
			showProgressDialog();
		} else {
			CustomProgress.show(getActivity(), title, true, null);
		}
	}

	/**
	 * A non-null time, in milliseconds, makes the dialog non-cancelable and dismisses it after
	 * that delay. A null time lets back and outside touches cancel it. In both cases a tap on the
	 * content closes it.
	 */
	public void showCustomDialog(String msg,final Integer time) {
		final Dialog dialog;
		dialog = new Dialog(getActivity());
		if (time != null) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		} else {
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
		}
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.mycustom_dialog_layout, null);
		// Tapping anywhere on the content closes the dialog, even in timed mode.
		viewDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView tv = (TextView)viewDialog.findViewById(R.id.addcart_success);
		tv.setText(msg);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view fills the dialog window through match-parent layout params.
		dialog.getWindow().addContentView(viewDialog,
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		dialog.show();
		// 延时后自动消失
		if (time != null) {
			// The Handler binds to the calling thread's looper, so this method has to be called
			// from a thread that has one, such as the main thread.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// getActivity() is null once the fragment is detached, and the screen is gone then.
					if (getActivity() != null && getActivity().isFinishing() == false) {
						if (dialog != null) {
							if(dialog.isShowing()){
								dialog.dismiss();
							}
						}
					}
				}
			}, time);
		}
	}
	/**
	 * 显示弹出框
	 */
	public void showAlertDialog(String title, String msg, OnClickListener onClickListener) {
		// Two-button dialog: the positive button runs the given listener, and the negative button
		// gets an empty listener.
		new AlertDialog(getActivity()).builder().setTitle(title)
				.setMsg(msg)
				.setPositiveButton("确认", onClickListener)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
	/**
	 * Same two-button dialog, but with no listener on the positive button.
	 */
	public void showAlertDialog(String title, String msg) {
		new AlertDialog(getActivity()).builder().setTitle(title)
				.setMsg(msg)
				.setPositiveButton("确认", null)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
	/**
	 * Single-button message dialog; its one button is set through setNegativeButton.
	 */
	public void showAlertDialog(String msg) {
		new AlertDialog(getActivity()).builder().setMsg(msg)
				.setNegativeButton("确定", null).show();
	}
	public void showAlertDialog(String msg,OnClickListener onClickListener) {
		new AlertDialog(getActivity()).builder().setMsg(msg)
				.setNegativeButton("确定", onClickListener).show();
	}
	  /**
	   * Sets pull, refreshing and release labels separately for the start (pull-down) loading
	   * layout and the end (pull-up) loading layout of the given view.
	   */
	  public void initRefresh(PullToRefreshBase my_scroll){
       ILoadingLayout startLabels = my_scroll.getLoadingLayoutProxy(true, false);  
       startLabels.setPullLabel("下拉刷新...");  
       startLabels.setRefreshingLabel("正在载入...");  
       startLabels.setReleaseLabel("放开刷新...");  
       ILoadingLayout endLabels = my_scroll.getLoadingLayoutProxy(false, true);  
       endLabels.setPullLabel("上拉刷新...");  
       endLabels.setRefreshingLabel("正在载入...");  
       endLabels.setReleaseLabel("放开刷新...");  
    }
	/**
	 * 关闭加载框
	 */
	public void disProgressDialog() {
		// Hides the progress indicator shown by either showProgressDialog overload.
		CustomProgress.hideProgress();
	}
}
