// Stand-in for the pull-to-refresh library: a pull-to-refresh ScrollView that also reports its scroll
// position to an OnPullScrollListener (see PullToRefreshBase).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    /**
     * The library's PullToRefreshScrollView has no such scroll listener.
     */
    public interface OnPullScrollListener {
        void onScroll(int scrollY);
    }

    private OnPullScrollListener scrollListener;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (scrollListener != null) scrollListener.onScroll(t);
            }
        };
    }

    public void setOnScrollListener(OnPullScrollListener listener) {
        scrollListener = listener;
    }
}
