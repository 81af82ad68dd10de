package com.elmedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmedex.baoliyoujia.bean.*;

import java.util.List;
import java.util.Map;

// SKELETON (compiles only): issue 7 writes this adapter.
public class SYWReasonListViewAdapter extends BaseAdapter {
	public Map<Integer, Boolean> map;

	public interface OnSelectorChangeListenter {
		void select(int position);
	}

	public SYWReasonListViewAdapter(Context context, List<SYW_CancleReasonBean> list) {
	}

	public void setOnSelectorChangeListenter(OnSelectorChangeListenter listener) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
