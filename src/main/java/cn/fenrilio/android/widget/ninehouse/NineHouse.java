/*
 * Builds a grid of clickable items from data objects. Subclasses turn each object into a View and
 * set up the inner GridView, while the base class attaches click handling. Callers add objects
 * with addCate, which builds each View at once, then call show to hand all collected Views to the
 * grid. Every item's click goes to one shared listener, with the data object attached to the View
 * as its tag.
 */
package cn.fenrilio.android.widget.ninehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.android_custom_widget_master.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NineHouse<T> extends LinearLayout {
	private GridView gridView;
	private List<View> viewList = new ArrayList<View>();
	private OnCateClickListener onCateClickListener;

	public NineHouse(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.nine_house, this);
		// The subclass hook runs from the constructor, so fields of the subclass are not yet
		// assigned when it is called.
		gridView = configureGridView((GridView) findViewById(R.id.nine_house_grid_view));
	}

	public void addCate(T t) {
		viewList.add(createItem(t));
	}

	public void show() {
		gridView.setAdapter(new AdapterShopCate(getContext(), 0, viewList));
	}

	private class AdapterShopCate extends ArrayAdapter<View> {

		public AdapterShopCate(Context context, int textViewResourceId, List<View> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Returns the prebuilt View and ignores convertView, so each position always shows the
			// same View instance.
			return getItem(position);
		}
	}

	private View createItem(T t) {
		View view = configureItem(t);
		// Storing t as the tag lets onCateClick recover the data object from the clicked View
		// through getTag.
		view.setTag(t);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCateClickListener != null) {
					onCateClickListener.onCateClick(v);
				}
			}
		});
		return view;
	}

	protected abstract View configureItem(T t);

	protected abstract GridView configureGridView(GridView gridView);

	public void setOnCateClickListener(OnCateClickListener onCateClickListener) {
		this.onCateClickListener = onCateClickListener;
	}

	public interface OnCateClickListener {
		void onCateClick(View view);
	}
}
