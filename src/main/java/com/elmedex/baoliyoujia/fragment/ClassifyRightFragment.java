/*
 * Shows a grid of categories passed in through fragment arguments under the key "list". Tapping a
 * cell opens Classify2Activity, with that category's gc_id sent as the "gcId" extra.
 */
package com.elmedex.baoliyoujia.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elmedex.adapter.ClassifyRightFragmentAdapter;
import com.elmedex.baoliyoujia.activity.Classify2Activity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.HomePageBean;

import java.util.List;

public class ClassifyRightFragment extends Fragment implements AdapterView.OnItemClickListener{

	private GridView gv;
	private ClassifyRightFragmentAdapter adapter;
	private List<HomePageBean> categoryList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_classify_right, null);
		// The fragment must be created with arguments holding a serializable List<HomePageBean>
		// under "list"; with no arguments, getArguments() returns null and this line throws.
		categoryList = (List<HomePageBean>) getArguments().getSerializable("list");
				
		gv=(GridView) view.findViewById(R.id.classify_right_gv);
		adapter = new ClassifyRightFragmentAdapter();
		adapter.setData(categoryList);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),Classify2Activity.class);
		// The position indexes the same list that was given to the adapter, so grid cells and
		// categories line up one to one.
		intent.putExtra("gcId", categoryList.get(position).getGc_id());
		startActivity(intent);
	}

	
}
