package cn.fenrilio.android.widget.advert;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以放在其他滑动控件（ListView、ScrollView、ViewPager）里的ViewPager: while a finger is down on it,
 * the parents may not take the gesture, so a sideways swipe stays in the banner.
 */
public class InsideViewPager extends ViewPager {

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The request is repeated on every move because it lasts only for the current gesture; the
		// framework clears it when the gesture ends.
		if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
