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

/**
 * Auto-scrolling banner: each item of the list given to show becomes one page and one indicator
 * light, and the pager bounces back and forth across the pages every DELAYED ms.
 */
public abstract class WidgetAdvert<T> extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private final int DELAYED = 3000;
	
	private ViewPager viewPaper;
	private LinearLayout linearLayout;
	private List<View> views = new ArrayList<View>();
	private OnAdvertItemClickListener<T> onAdvertItemClickListener;
	private int currentPosition ;
	
	public WidgetAdvert(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initLintener();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_advert, this);
		viewPaper = (ViewPager) findViewById(R.id.advert_view_pager);
		linearLayout = (LinearLayout) findViewById(R.id.advert_indicator_light);
	}
	
	private void initLintener(){
		viewPaper.setOnPageChangeListener(this);
	}
	
	/**
	 * Adds to views and the indicator row without clearing them, and starts another play loop each
	 * time it is called. An empty list leaves zero pages and no lit indicator.
	 */
	public void show(List<T> list){
		viewPaper.setBackgroundDrawable(null);
		for(T t : list){
			views.add(createitem(t, onAdvertItemClickListener));
			linearLayout.addView(createLight());
		}
		viewPaper.setAdapter(new ViewPagerAdapter(views));
		// Index 0 lights the first indicator and resets currentPosition, which is where the bounce
		// starts.
		setLightSelected(0);
		play();
	}
	
	public ImageView createLight(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 spreads the indicators evenly along the row.
		params.weight = 1;
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(params);
		return imageView;
	}
	
	private void play(){
		Handler handler = new Handler(){
			
			private boolean direction ;
			
			// Captured once, when play runs. If views grows after that, the upper turning point
			// stays at the old last index.
			private int size = views.size();
			
			@Override
			public void handleMessage(Message msg) {
				// Bounces rather than wraps. With 4 pages the sequence is 0,1,2,3,2,1,0,1... The
				// direction flips only at the two ends, so a swipe in between keeps the previous
				// direction.
				if(currentPosition == 0) direction = true ;
				else if(currentPosition == size - 1) direction = false ;
				
				if(direction) currentPosition = currentPosition + 1 ;
				else currentPosition = currentPosition - 1 ;
				
				viewPaper.setCurrentItem(currentPosition);
				
				// Re-posts itself, so the loop keeps running for as long as this handler is alive.
				// No reference to the handler is kept, so nothing here can stop the loop.
				sendEmptyMessageDelayed(0, DELAYED);
			}
			
		};
		handler.sendEmptyMessageDelayed(0, DELAYED);
	}
	
	private void setLightSelected(int position){
		// Also called from onPageSelected, so manual swipes move the starting point of the
		// auto-scroll.
		currentPosition = position ;
		for(int i=0;i<linearLayout.getChildCount();i++){
			linearLayout.getChildAt(i).setBackgroundResource(R.drawable.advert_indicator_light_off);
		}
		// The null check covers position 0 when no indicators exist.
		if(linearLayout.getChildAt(position) != null){
			linearLayout.getChildAt(position).setBackgroundResource(R.drawable.advert_indicator_light_on);
		}
	}
	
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
			// Removes by position from the shared list; the page object passed in is not used.
			container.removeView(views.get(position));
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
		setLightSelected(position);
	}
	
	public void setOnAdvertItemClickListener(OnAdvertItemClickListener<T> onAdvertItemClickListener){
		this.onAdvertItemClickListener = onAdvertItemClickListener;
	}

}
