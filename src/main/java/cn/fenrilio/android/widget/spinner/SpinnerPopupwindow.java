/*
 * Popup window that acts as a drop-down list for an anchor view. Clicking the anchor toggles the
 * list beneath it. Choosing an item closes the list, records its position, tells the listener and
 * writes the item's text onto the anchor when the anchor is a TextView. The anchor's starting text
 * is kept so that backInitStatic can restore it along with the no-selection position.
 */
package cn.fenrilio.android.widget.spinner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.android_custom_widget_master.R;

/**
 * PopuWindow之下拉框
 * 
 */
public class SpinnerPopupwindow<T> extends PopupWindow implements
		AdapterView.OnItemClickListener {

	public static final int NO_SELECT_POSITION = -1;
	private int selectPosition = NO_SELECT_POSITION;

	private ArrayAdapter<T> adapter;
	private ListView listview;
	private Context context;
	private View view;

	private OnSpinnerItemClick itemClickListener;
	private String initString = "";

	@SuppressWarnings("deprecation")
	public SpinnerPopupwindow(Context context, View view) {
		super();

		// Only a TextView anchor has text to keep; any other view leaves initString empty.
		if (view instanceof TextView) {
			initString = ((TextView) view).getText().toString();
		}
		this.context = context;
		this.view = view;

		init();
		bindView(view);
	}

	private void init() {
		listview = (ListView) LayoutInflater.from(context).inflate(
				R.layout.spinner_popupwindow_listview, null);
		setContentView(listview);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Focusable, together with the background drawable and outside touch, lets a tap outside
		// the list dismiss the popup.
		setFocusable(true);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popupwindow_spinner_bg));
		
		setOutsideTouchable(true);
		
		setAnimationStyle(android.R.style.Animation_Dialog);
		
		
		listview.setOnItemClickListener(this);
	}

	private void bindView(final View view) {

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				} else {
					// The width is set at each show so the list matches the anchor's current
					// laid-out width, which getWidth reports as zero before layout.
					setWidth(view.getWidth());
					showAsDropDown(view);
				}
			}
		});
	}

	public void setAdapter(ArrayAdapter<T> adapter) {
		this.adapter = adapter;
		listview.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		selectPosition = position;
		dismiss();

		// The text shown on the anchor and passed to the listener is the item's toString;
		// setAdapter must have been called for the list to hold any items.
		String text = adapter.getItem(position).toString();
		if (itemClickListener != null) {
			itemClickListener.onItemClick(position, text);
		}
		// 判断view类型
		if (view instanceof TextView) {
			((TextView) view).setText(text);
		} else if (view instanceof CheckBox) {
			((CheckBox) view).setText(text);
		}
	}

	/**
	 * 获取当前标记
	 * 
	 * @return
	 */
	public int getSelection() {
		return selectPosition;
	}

	/**
	 * 恢复初始化状态
	 */
	public void backInitStatic() {
		selectPosition = NO_SELECT_POSITION;
		if (view instanceof TextView) {
			((TextView) view).setText(initString);
		}
	}

	/**
	 * 设置选择item监听
	 * 
	 * @param lis
	 */
	public void setOnSpinnerItemClickLis(OnSpinnerItemClick lis) {
		this.itemClickListener = lis;
	}

	/**
	 * 设置分隔线高度
	 * 
	 * @param diverHeight
	 */
	public void setDriverHeight(int diverHeight) {
		listview.setDividerHeight(diverHeight);
	}

	/**
	 * 设置分隔线
	 * 
	 * @param divider
	 */
	public void setDivider(Drawable divider) {
		listview.setDivider(divider);
	}

	public interface OnSpinnerItemClick {
		public abstract void onItemClick(int position, String text);
	}

}
