/*
 * Supplies a page whose layout holds a single grid, filled in initData with a gridviewAdapter
 * built without arguments; it sets no listeners and handles no clicks.
 */
package com.elmedex.baoliyoujia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmedex.adapter.gridviewAdapter;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.view.MyGridView;

public class IndexVPFragment extends BaseFragment {
	private MyGridView gv;
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_index_vp, null);
		gv = (MyGridView) view.findViewById(R.id.index_vp_gv);
		return view;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		// The adapter is built without a context or data, so whatever the grid shows comes from
		// the adapter itself.
		gridviewAdapter adapter=new gridviewAdapter();
		gv.setAdapter(adapter);
	}

	@Override
	public void OnViewClick(View v) {
	}
	
}
