/*
 * Builds a horizontal row of tab check boxes, one per ExpandView passed to setData, and one shared
 * PopupWindow that drops down below the row. The popup shows the selected tab's ExpandView inside
 * a full-size wrapper. A tab click records selectedButton and selectPosition from the check box
 * tag, then startAnimation opens, closes or swaps the popup based on the checked state. Switching
 * tabs while the popup shows goes through dismiss and the onDismiss callback, which reopens the
 * popup with the new content. Selections inside an ExpandView close the popup, rename the tab and
 * are passed on to onSelectLis. The context must be an Activity, since init casts it to read the
 * display size.
 */
package com.android.widget.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.android_custom_widget_master.R;

import java.util.ArrayList;

/**
 * Top TabPage View
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    /**
     * One wrapper per tab, in the same order as tabs, so selectPosition indexes both lists.
     */
    private ArrayList<RelativeLayout> mViewArray = new ArrayList<>();
    private ArrayList<CheckBox> tabs = new ArrayList<>();
    /**
     * Read from the clicked check box tag, which setData sets to the tab index.
     */
    private int selectPosition; // Current selected tab item
    /**
     * The tab whose popup is open or was last clicked; it is unchecked when another tab is clicked
     * or when onPressBack closes the popup.
     */
    private CheckBox selectedButton;
    private Context mContext;
    /**
     * Created on the first tab click and shared by all tabs; only its content view changes.
     */
    private PopupWindow popupWindow;
    private int displayWidth;
    private int displayHeight;

    private int myPadding = 0; // padding (dp) between the tab text and its drawable

    private onSelectListerer onSelectLis = null;

    /**
     * Receives selections made inside the drop-down lists: the tab index, then the father and son
     * positions; onFinish follows each of the other two calls.
     */
    public interface onSelectListerer {
        public void onSonSelect(int tab, int rightOfPosition, int rightOfIndex);

        public void onFatherSelect(int tab, int position);

        public void onFinish();
    }

    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Set after init, and it only affects tabs built by a later setData call, since the
        // padding is applied there; 10 dp at density 2.0 becomes 20 px.
        myPadding = 10;
    }

    public void setMyPadding(int myPadding) {
        this.myPadding = myPadding;
    }

    /**
     * Each argument at index i becomes tab i, with its own popup wrapper, check box and divider.
     */
    public void setData(ExpandView... expandViewList) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < expandViewList.length; i++) {
            final int tab = i;
            final RelativeLayout r = new RelativeLayout(mContext);
            r.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The wrapper fills the popup, so a click that reaches its background outside the
            // ExpandView closes the popup through onPressBack.
            r.setBackgroundColor(mContext.getResources().getColor(R.color.popup_main_background));
            r.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onPressBack();
                }
            });
            expandViewList[i].setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The later call wins, so the list area is the display height minus 200 dp; for
            // example, 1920 px at density 3.0 gives 1920 - 600 = 1320 px.
            expandViewList[i].setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, displayHeight - dip2px(200)));
            r.addView(expandViewList[i]);
            mViewArray.add(r);

            // Inflated without attaching so the weighted params below apply before addView; a
            // weight of 1.0 splits the row width evenly among the tabs.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.widget_expand_tab, this, false);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            view.setLayoutParams(lp);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
            tabs.add(checkBox);
            String item = expandViewList[i].getDefaultText();
            checkBox.setCompoundDrawablePadding(dip2px(myPadding));
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTag(i);
            checkBox.setText(item);
            expandViewList[i].setOnSelectListener(new ExpandView.OnSelectListener() {

                @Override
                public void onSonSelect(int fatherPos, String fatherTitle, int sonPos, String sonTitle) {
                    // Closing first also unchecks the tab, so the chosen title shows on an
                    // unchecked button.
                    onPressBack();
                    checkBox.setText(sonTitle);
                    if (onSelectLis != null) {
                        onSelectLis.onSonSelect(tab, fatherPos, sonPos);
                        onSelectLis.onFinish();
                    }
                }

                @Override
                public void onFatherSelect(int position, String Title) {
                    onPressBack();
                    checkBox.setText(Title);
                    if (onSelectLis != null) {
                        onSelectLis.onFatherSelect(tab, position);
                        onSelectLis.onFinish();
                    }
                }
            });
            Integer draw = expandViewList[i].getDraw();
            if (draw != null) {
                boolean isRight = expandViewList[i].isRight();
                if (isRight) {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(draw), null);
                } else {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(draw), null, null, null);
                }
            }

            // Clicks on the tab cell outside the check box are forwarded, so the whole cell
            // toggles the tab.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkBox.performClick();
                }
            });
            addView(view);
            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#e0e0e0"));
            // A 2 px divider with 8 dp vertical margins, added only between tabs and never after
            // the last one.
            LayoutParams lu = new LayoutParams(2, LayoutParams.MATCH_PARENT);
            lu.bottomMargin = dip2px(8);
            lu.topMargin = dip2px(8);
            line.setLayoutParams(lu);
            if (i < expandViewList.length - 1) {
                addView(line);
            }
            checkBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // CompoundButton toggles its checked state before this listener runs, so
                    // isChecked already holds the new state.
                    CheckBox tButton = (CheckBox) v;
                    // Keeps at most one tab checked: clicking another tab unchecks the previous
                    // one.
                    if (selectedButton != null && selectedButton != tButton) {
                        selectedButton.setChecked(false);
                    }
                    selectedButton = tButton;
                    selectPosition = (Integer) selectedButton.getTag();
                    startAnimation();
                    // Fires only when the click opened or switched to this tab, not when it closed
                    // it.
                    if (mOnButtonClickListener != null && tButton.isChecked()) {
                        mOnButtonClickListener.onClick(selectPosition);
                    }
                }
            });
        }
    }

    public void setTabText(int i, String text) {
        // An index at or beyond the tab count is ignored.
        if (i < tabs.size()) {
            tabs.get(i).setText(text);
        }
    }

    private void startAnimation() {

        // The first use takes the current tab's wrapper as content, sized to the whole display.
        // The popup is not focusable, so it does not consume back presses, and callers can close
        // it with onPressBack.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mViewArray.get(selectPosition), displayWidth, displayHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }

        // There are three cases. Checked and hidden opens the popup. Checked and showing means
        // another tab was clicked, so the popup is dismissed and onDismiss reopens it with the new
        // tab. Unchecked means the same tab was clicked again, so the popup closes.
        if (selectedButton.isChecked()) {
            if (!popupWindow.isShowing()) {
                showPopup(selectPosition);
            } else {
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
            }
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    private void showPopup(int index) {
        // The content is swapped only when it differs from the view already shown.
        if (popupWindow.getContentView() != mViewArray.get(index)) {
            popupWindow.setContentView(mViewArray.get(index));
        }
        // Anchored directly below this tab row, with no offset.
        popupWindow.showAsDropDown(ExpandTabView.this, 0, 0);
    }

    /**
     * Returns true when it closed an open popup and false when nothing was showing, so a caller's
     * back handling can decide whether to consume the key.
     */
    public boolean onPressBack() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (selectedButton != null) {
                selectedButton.setChecked(false);
            }
            return true;
        } else {
            return false;
        }
    }

    private void init(Context context) {
        mContext = context;
        displayWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Runs only for the tab-switch dismiss set up in startAnimation; clearing the listener after
     * reopening stops ordinary closes from reopening the popup.
     */
    @Override
    public void onDismiss() {
        showPopup(selectPosition);
        popupWindow.setOnDismissListener(null);
    }

    public interface OnButtonClickListener {
        public void onClick(int selectPosition);
    }

    private OnButtonClickListener mOnButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener l) {
        mOnButtonClickListener = l;
    }

    public void setOnSelectLis(onSelectListerer onSelectLis) {
        this.onSelectLis = onSelectLis;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; 7 dp at density 1.5 gives 10.5 +
     * 0.5 = 11 px.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
