/*
 * Shows a list of items as pages of a pager that advances itself every three seconds, with round
 * indicator lights and a title line that follows the page on screen. show asks the subclass for
 * one page and one title per item, fills titles in step with the pages, sets a fresh adapter,
 * builds the Handler through play and posts its first tick itself. onPageSelected passes every
 * page change, from a swipe or from the loop, to setLightSelected, which updates currentPosition,
 * the title and the lights together. The loop stops on detach and resumes on attach once show has
 * started it.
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
import android.widget.TextView;

import com.example.android_custom_widget_master.R;

import java.util.ArrayList;
import java.util.List;

public abstract class WidgetAdvertRoundness<T> extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private final int DELAYED = 3000;
	
	private InsideViewPager viewPager;
    private LinearLayout linearLayout;
    
    private List<View> views = new ArrayList<View>();
    /**
     * Handed to createitem only while show builds pages, so set it before show.
     */
    private OnAdvertItemClickListener<T> onAdvertItemClickListener;
	private int currentPosition ;
	
	private Handler handler;
	
	private TextView advert_title ;
	private String[] titles;	//标题数组
	
	public WidgetAdvertRoundness(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initListener();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_advert_roundness, this);
		// The layout's pager must be an InsideViewPager, or this cast throws ClassCastException.
		viewPager = (InsideViewPager) findViewById(R.id.advert_round_view_pager);
		linearLayout = (LinearLayout) findViewById(R.id.advert_round_indicator_light);
		advert_title = (TextView) findViewById(R.id.advert_title);
	}
	
	private void initListener(){
		viewPager.setOnPageChangeListener(this);
	}
	
	public void show(List<T> list){
		if(handler != null){
			// Otherwise the old Handler keeps re-posting, and two loops drive the pager at once.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		views.clear();
		linearLayout.removeAllViews();
		// Sized before the loop so that title i lines up with page i and light i.
		titles = new String[list.size()];
		
		viewPager.setBackgroundDrawable(null);
		
		for(int i=0;i<list.size();i++){
			T t = list.get(i);
			views.add(createitem(t, onAdvertItemClickListener));
			linearLayout.addView(createLight());
			titles[i] = createItemTitle(); 
		}
		viewPager.setAdapter(new ViewPagerAdapter(views));
		// An empty list leaves no pages and an empty title.
		setLightSelected(0);
		play();
		// play only builds the Handler; this line posts its first tick, three seconds out.
		handler.sendEmptyMessageDelayed(0, DELAYED);
	}
	
	public ImageView createLight(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// These sizes and the margin are raw pixels, as LayoutParams take them, so the lights look
		// smaller on denser screens.
		params.height = 11;
		params.width = 11;
		params.rightMargin = 10;
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(params);
		return imageView;
	}
	
	private void play(){
		// Handler() binds to the calling thread's Looper, so show must run on a thread that has
		// one.
		handler = new Handler(){
			
			private boolean direction ;
			
			private int size = views.size();
			
			@Override
			public void handleMessage(Message msg) {
				// With three pages, positions run 0, 1, 2, 1, 0, 1: direction flips only at 0 and
				// at size - 1.
				if(currentPosition == 0) direction = true ;
				else if(currentPosition == size - 1) direction = false ;
				
				if(direction) currentPosition = currentPosition + 1 ;
				else currentPosition = currentPosition - 1 ;
				
				// This fires onPageSelected, which writes the same index back and moves the title
				// and lights with it.
				viewPager.setCurrentItem(currentPosition);
				
				// Self-repeating; show and onDetachedFromWindow end the loop.
				sendEmptyMessageDelayed(0, DELAYED);				
			}
		};
	}
	
	private void setLightSelected(int position){
		currentPosition = position ;
		
		// titles has one entry per page; with no pages there is no title to show.
		advert_title.setText(position < titles.length ? titles[position] : null);
		for(int i=0;i<linearLayout.getChildCount();i++){
			linearLayout.getChildAt(i).setBackgroundResource(R.drawable.advert_indicator_circle_no);
		}
		if(linearLayout.getChildAt(position) != null){
			linearLayout.getChildAt(position).setBackgroundResource(R.drawable.advert_indicator_circle_sel);
		}
	}
	
	public abstract View createitem(T t, OnAdvertItemClickListener<T> onAdvertItemClickListener);
	
	/**
	 * Called with no item, once per page in list order; its result becomes that page's title.
	 */
	public abstract String createItemTitle();
	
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
		// Covers swipes and the loop alike, so the title, lights and loop all follow the page on
		// screen.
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
