package com.elmedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmedex.baoliyoujia.bean.*;

import java.util.List;
import java.util.Map;

// SKELETON (compiles only): issue 6 writes this adapter.
public class PopopHuoDongAdapter extends BaseAdapter {
	public PopopHuoDongAdapter(Context context) {
	}

	public void setData(List<LJP_FuWuBean> list) {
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
