/*
 * Builds a vertical panel from its layout resource: a ViewPager above a row of indicator dots.
 * loadBrows flattens the given maps into one list of entries and cuts it into pages of PAGE_SIZE
 * cells. It builds a seven-column GridView and one dot for each page, then hands the grids to a
 * PagerAdapter. A page change selects the matching dot, and a cell tap passes that entry's name
 * and resource ID to the listener given to loadBrows.
 */
package cn.fenrilio.android.widget.chat;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.android_custom_widget_master.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表情面板: pages of emoji grids, 7 columns by 3 rows, with one indicator dot per page.
 */
public class BrowViewPager extends LinearLayout {

	private static final int COLUMNS = 7;
	/**
	 * Cells per page: 7 × 3 = 21.
	 */
	private static final int PAGE_SIZE = COLUMNS * 3;

	private ViewPager pager;
	private LinearLayout indicator;

	/**
	 * 表情点击监听
	 */
	public interface OnBrowClickListener {

		/**
		 * @param key 表情名称
		 * @param value 表情资源ID
		 */
		void onBrowClick(String key, int value);
	}

	public BrowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.brow_view_pager, this);
		pager = (ViewPager) findViewById(R.id.brow_view_pager_pager);
		indicator = (LinearLayout) findViewById(R.id.brow_view_pager_indicator);
	}

	/**
	 * 加载表情: every entry of every map, in list order, becomes one cell.
	 *
	 * @param brows key 为表情名称, value 为表情资源ID
	 * @param onBrowClickListener
	 */
	public void loadBrows(List<Map<String, Integer>> brows, final OnBrowClickListener onBrowClickListener) {
		// Entries follow list order, then each map's own iteration order; a name found in two maps
		// gives two cells.
		List<Map.Entry<String, Integer>> all = new ArrayList<Map.Entry<String, Integer>>();
		for (Map<String, Integer> map : brows) {
			all.addAll(map.entrySet());
		}
		final List<View> pages = new ArrayList<View>();
		// Old dots are cleared so a repeat call to loadBrows still ends with one dot per page.
		indicator.removeAllViews();
		// For 45 entries, pages start at 0, 21 and 42; Math.min caps the last page's end at 45, so
		// it holds the 3 entries left over.
		for (int from = 0; from < all.size(); from += PAGE_SIZE) {
			// subList is a view of all, so positions on this page line up with the indexes used by
			// both its adapter and its click listener.
			final List<Map.Entry<String, Integer>> page = all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
			GridView grid = new GridView(getContext());
			grid.setNumColumns(COLUMNS);
			grid.setAdapter(new ArrayAdapter<Map.Entry<String, Integer>>(getContext(), 0, page) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// This grid's adapter only ever creates ImageViews, so a recycled cell can be
					// cast back and given the new resource.
					ImageView brow = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
					brow.setImageResource(getItem(position).getValue());
					return brow;
				}
			});
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position counts within this page's entries, not within all entries.
					onBrowClickListener.onBrowClick(page.get(position).getKey(), page.get(position).getValue());
				}
			});
			pages.add(grid);
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(R.drawable.selector_brow_view_pager_indicator);
			indicator.addView(dot);
		}
		// Every grid is built up front and kept in pages; instantiateItem attaches the stored view
		// and returns it as its own key, which isViewFromObject matches by identity.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
		// The first page shows without a page change, so its dot is selected here; with no entries
		// there are no dots and nothing is selected.
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			indicator.getChildAt(i).setSelected(i == position);
		}
	}
}
