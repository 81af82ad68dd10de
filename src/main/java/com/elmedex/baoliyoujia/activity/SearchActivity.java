/*
 * Search screen: the button sends the entered text to CopyOfClassify2Activity as the "searchKey"
 * extra, and an empty string is refused with a toast instead. The two-column grid gets a
 * YLXSearchAdapter that this class gives no data. getViewWH measures a view without size limits.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.elmedex.adapter.YLXSearchAdapter;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.YLXSearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
	 private YLXSearchAdapter mAdapter;
	 private GridView mGridView;
	 private List<YLXSearchBean> mList=new ArrayList<YLXSearchBean>();

	 private EditText edit_text;
	@Override
	public int getLayout() {
		return R.layout.activity_search;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setViewClick(R.id.search_btn);
		edit_text = (EditText) findViewById(R.id.edit_text);
		setTitle("搜索商品");
		mGridView=(GridView) findViewById(R.id.ylx_activity_search_gridView);
		mGridView.setNumColumns(2);
		mAdapter=new YLXSearchAdapter();
		mGridView.setAdapter(mAdapter);
	}
	@Override
	public void OnViewClick(View v){
		switch (v.getId()) {
		case R.id.search_btn:
			// Only the exact empty string is refused; whitespace-only text is passed on as the
			// key.
			if (edit_text.getText().toString().equals("")) {
				showToast("搜索内容不能为空！");
				return;
			}
			Intent intent = new Intent(this,CopyOfClassify2Activity.class);
			intent.putExtra("searchKey", edit_text.getText().toString());
			startActivity(intent);
			break;

		default:
			break;
		}
	}
    /*
     * 测量控件的宽高
     */
	protected int[] getViewWH(View view) {
		  int width = 0;
		  int height = 0;
		  
		  // UNSPECIFIED with size 0 lets the view report its natural size. The result array is
		  // ordered width first, then height.
		  int w = View.MeasureSpec.makeMeasureSpec( 0 , View.MeasureSpec.UNSPECIFIED);
		  int h = View.MeasureSpec.makeMeasureSpec( 0 , View.MeasureSpec.UNSPECIFIED);
		  view.measure(w, h);
		  
		  height =view.getMeasuredHeight();
		  width = view.getMeasuredWidth();
		  return new int[] { width , height };
		 }



}
