/*
 * Shows one fixed layout and nothing else; the fragment holds no state and loads no data.
 */
package com.elmedex.baoliyoujia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmedex.baoliyoujia.activity.R;

/**
 * 套餐详情
 */
public class PackageDetailsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// With a null root, the layout attributes on the XML's root view are dropped, and the
		// container's defaults apply once the view is attached.
		return inflater.inflate(R.layout.fragment_package_details, null);
	}
}
