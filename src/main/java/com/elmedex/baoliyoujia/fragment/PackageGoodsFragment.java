/*
 * Shows a combo package: a list of items whose check boxes toggle when a row is tapped, and a
 * quantity that the add and delete buttons change. The quantity lives in n, starts at 1 and is
 * written to tv_num after every button click.
 */
package com.elmedex.baoliyoujia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elmedex.adapter.PackageAdapter;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.view.MyListView;

/**
 * 组合套餐
 */
public class PackageGoodsFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener {

	private MyListView mLv;
	private Button btn_add;
	private Button btn_delete;
	private TextView tv_num;
	/**
	 * Quantity shown in tv_num; never below 1, with no upper limit.
	 */
	private int n=1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_package_goods, null);
		init(view);
		return view;
	}

	private void init(View view) {
		mLv = (MyListView) view.findViewById(R.id.package_goods_lv);
		tv_num = (TextView) view.findViewById(R.id.package_goods_num);
		btn_add = (Button) view.findViewById(R.id.package_btn_add);
		btn_delete = (Button) view.findViewById(R.id.package_btn_delete);
		tv_num.setText(n+"");
		PackageAdapter adapter = new PackageAdapter();
		mLv.setAdapter(adapter);
		mLv.setOnItemClickListener(this);
		btn_add.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Toggles only rows whose tag is the adapter's holder, so rows without that tag are
		// ignored.
		if ( view.getTag() instanceof PackageAdapter.ViewHolder) {
			PackageAdapter.ViewHolder holder = (PackageAdapter.ViewHolder)view.getTag();
			holder.cb.toggle();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.package_btn_delete:
			// Going from 2 gives 1; at 1 a toast is shown and n stays 1.
			if(n>1){
				n--;
			}else{
				Toast.makeText(getActivity(), "不能再减少了", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.package_btn_add:
			n++;
			break;

		default:
			break;
		}
		// Runs after every click, even for ids that changed nothing, so the text always matches n.
		tv_num.setText(n+"");
	}
}
