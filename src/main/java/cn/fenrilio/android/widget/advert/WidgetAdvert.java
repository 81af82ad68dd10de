/*
 * Shows a list of items as ViewPager pages with a row of indicator lights, and moves the pages by
 * itself every three seconds. show gets one page per item from the subclass's createitem, adds one
 * light per page, sets a fresh adapter and starts a Handler loop. The loop and user swipes both
 * move the pager, and onPageSelected writes each new page into currentPosition and the lights, so
 * the loop goes on from whatever page is on screen. Detaching stops the loop, and attaching
 * resumes it once show has started one.
 */
package cn.fenrilio.android.widget.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.android_custom_widget_master.R;

import java.util.ArrayList;
import java.util.List;

public abstract class WidgetAdvert<T> extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private final int DELAYED = 3000;
	
	private ViewPager viewPager;
	private LinearLayout linearLayout;
	/**
	 * Each new ViewPagerAdapter gets this same list; show empties and refills it in place.
	 */
	private List<View> views = new ArrayList<View>();
	/**
	 * Read only while show builds the pages, so it must be set before show to reach them.
	 */
	private OnAdvertItemClickListener<T> onAdvertItemClickListener;
	private int currentPosition ;
	
	private Handler handler;
	
	public WidgetAdvert(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initListener();
	}

	private void initView() {
		// Inflating with this as root makes the layout's views children of this view, so the
		// findViewById calls below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_advert, this);
		viewPager = (ViewPager) findViewById(R.id.advert_view_pager);
		linearLayout = (LinearLayout) findViewById(R.id.advert_indicator_light);
	}
	
	private void initListener(){
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * Builds the pages and the indicator row anew and restarts the play loop each time it is called.
	 * An empty list leaves zero pages and no lit indicator.
	 */
	public void show(List<T> list){
		if(handler != null){
			// Otherwise the old Handler keeps re-posting, and two loops drive the pager at once.
			handler.removeCallbacksAndMessages(null);
		}
		views.clear();
		linearLayout.removeAllViews();
		viewPager.setBackgroundDrawable(null);
		for(T t : list){
			views.add(createitem(t, onAdvertItemClickListener));
			linearLayout.addView(createLight());
		}
		viewPager.setAdapter(new ViewPagerAdapter(views));
		// Also resets currentPosition to 0, so the new loop starts from the first page.
		setLightSelected(0);
		play();
	}
	
	public ImageView createLight(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(params);
		return imageView;
	}
	
	private void play(){
		// Handler() binds to the calling thread's Looper, so show must run on a thread that has
		// one.
		handler = new Handler(){
			
			private boolean direction ;
			
			// Taken once when show calls play, so it matches that show's page count.
			private int size = views.size();
			
			@Override
			public void handleMessage(Message msg) {
				// With three pages, positions run 0, 1, 2, 1, 0, 1: direction flips only at 0 and
				// at size - 1.
				if(currentPosition == 0) direction = true ;
				else if(currentPosition == size - 1) direction = false ;
				
				if(direction) currentPosition = currentPosition + 1 ;
				else currentPosition = currentPosition - 1 ;
				
				viewPager.setCurrentItem(currentPosition);
				
				// Re-posts itself; show and onDetachedFromWindow end the loop.
				sendEmptyMessageDelayed(0, DELAYED);
			}
			
		};
		handler.sendEmptyMessageDelayed(0, DELAYED);
	}
	
	private void setLightSelected(int position){
		currentPosition = position ;
		for(int i=0;i<linearLayout.getChildCount();i++){
			linearLayout.getChildAt(i).setBackgroundResource(R.drawable.advert_indicator_light_off);
		}
		if(linearLayout.getChildAt(position) != null){
			linearLayout.getChildAt(position).setBackgroundResource(R.drawable.advert_indicator_light_on);
		}
	}
	
	/**
	 * This class never calls the listener, so any click handling lives in the view returned here.
	 */
	public abstract View createitem(T t, OnAdvertItemClickListener<T> onAdvertItemClickListener);
	
    public interface OnAdvertItemClickListener<T>{
        void onAdvertItemClick(T t);
    }


	class ViewPagerAdapter extends PagerAdapter{

		private List<View> views;
		
		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1 ;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page itself, not views.get(position): show empties and refills views before the old
			// adapter lets go of its pages.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Fires for swipes and for the loop's setCurrentItem alike, so after a swipe the loop
		// resumes from the new page.
		setLightSelected(position);
	}
	
	public void setOnAdvertItemClickListener(OnAdvertItemClickListener<T> onAdvertItemClickListener){
		this.onAdvertItemClickListener = onAdvertItemClickListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Takes up the loop stopped at detach, unless show has posted it already.
		if(handler != null && !handler.hasMessages(0)){
			handler.sendEmptyMessageDelayed(0, DELAYED);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The loop holds this view and its activity, so it stops while the view is off the window.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
		super.onDetachedFromWindow();
	}

}
