// Stand-in for the pull-to-refresh library (outside code that cannot be had): a small working replacement.
// It wraps the refreshable view; a drag down at its top or up at its bottom, as the mode allows, shows the
// refreshing label and reports the pull to the listener until onRefreshComplete ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Two of the library's modes only; it also has DISABLED, PULL_FROM_END and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {PULL_FROM_START, BOTH}

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE = 60;

    private final T refreshableView;
    private final Indicator header, footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    private boolean refreshing, built;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new Indicator(context);
        footer = new Indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        built = true;
    }

    /** Children given in a layout go into the refreshable view, as in the library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Gives the header whenever start is true, else the footer; the library with both flags true
     * sets labels at both ends.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean start, boolean end) {
        return start ? header : footer;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && pulledEdge(event.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int edge = pulledEdge(event.getY() - downY);
            if (edge != 0 && !refreshing && listener != null) {
                refreshing = true;
                (edge < 0 ? header : footer).setVisibility(VISIBLE);
                if (edge < 0) listener.onPullDownToRefresh(this);
                else listener.onPullUpToRefresh(this);
            }
        }
        return true;
    }

    /** -1: pulled down at the top, 1: pulled up at the bottom, 0: no pull the mode allows. */
    private int pulledEdge(float dy) {
        if (dy > PULL_DISTANCE && !refreshableView.canScrollVertically(-1)) return -1;
        if (dy < -PULL_DISTANCE && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) return 1;
        return 0;
    }

    private static class Indicator extends TextView implements ILoadingLayout {
        Indicator(Context context) {
            super(context);
            setGravity(android.view.Gravity.CENTER);
            setVisibility(GONE);
        }

        /**
         * Ignored in this stub; the library shows this label while pulling.
         */
        public void setPullLabel(CharSequence label) {
        }

        public void setRefreshingLabel(CharSequence label) {
            setText(label);
        }

        /**
         * Ignored here; the library shows it once the pull can be released.
         */
        public void setReleaseLabel(CharSequence label) {
        }
    }
}
