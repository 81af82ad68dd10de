/*
 * Hosts a three-tab goods screen. init adds goods, details and evaluation fragments to containers
 * fa1, fa2 and fa3 in one transaction, hands them the ids from the Intent, and shows only the
 * goods container. OnViewClick hides all three containers, shows the one for the tapped tab, and
 * moves the selected state between tab buttons using index and preIndex. The back button finishes
 * the screen, also starting MainActivity when the isFirst extra is true.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.fragment.GoodsDetailsFragment_me;
import com.elmedex.baoliyoujia.fragment.GoodsEvaluateFragment;
import com.elmedex.baoliyoujia.fragment.GoodsGoodsFragment_me;
import com.elmedex.baoliyoujia.inter.onGoodDetailsInter;

public class GoodsDetails_me extends BaseActivity implements onGoodDetailsInter {
	private Button[] btn = new Button[3];
	private GoodsGoodsFragment_me goodsGoodsFragment;
	private GoodsDetailsFragment_me goodsDetailsFragment;
	private GoodsEvaluateFragment goodsEvaluateFragment;
	private FragmentTransaction beginTransaction;
	private ImageView mIvRight;
	private FrameLayout fl_details, fl_goods, fl_evaluate;
	/**
	 * Both start at 0, matching the goods button selected in init; they index btn, so only 0 to 2
	 * are valid.
	 */
	private int index, preIndex = 0;
	private boolean isFirst;
	private String goods_id;

	public CommonBean bean;
	@Override
	public int getLayout() {
		return R.layout.activity_goodsdetails;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		init();
		setGoodsFragment();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 获得数据
	 */
	public CommonBean getCommonBean() {
		return bean;
	}

	private void setGoodsFragment() {

	}

	private void init() {

		beginTransaction = getSupportFragmentManager().beginTransaction();
		goodsDetailsFragment = new GoodsDetailsFragment_me();
		goodsGoodsFragment = new GoodsGoodsFragment_me();
		goodsEvaluateFragment = new GoodsEvaluateFragment();

		beginTransaction.add(R.id.fa1, goodsGoodsFragment);
		beginTransaction.add(R.id.fa2, goodsDetailsFragment);
		beginTransaction.add(R.id.fa3, goodsEvaluateFragment);
		// commit only schedules the transaction, so the setGoodsData calls below reach the
		// fragment instances before they are attached.
		beginTransaction.commit();
		String goodsId = getIntent().getStringExtra("goodsId");
		String shopId = getIntent().getStringExtra("shopId");
		// The ids are passed on if either one is present, so a fragment may receive a null id.
		if (goodsId != null || shopId != null) {
			goodsGoodsFragment.setGoodsData(shopId, shopId,goodsId);
			goodsDetailsFragment.setGoodsData(shopId, goodsId);
			goodsEvaluateFragment.setGoodsData(goodsId);
		}

		fl_details = (FrameLayout) findViewById(R.id.fa2);
		fl_goods = (FrameLayout) findViewById(R.id.fa1);
		fl_evaluate = (FrameLayout) findViewById(R.id.fa3);

		fl_details.setVisibility(View.GONE);
		fl_evaluate.setVisibility(View.GONE);
		fl_goods.setVisibility(View.VISIBLE);

		mIvRight = (ImageView) findViewById(R.id.right_menu);
		btn[0] = (Button) findViewById(R.id.goods);
		btn[1] = (Button) findViewById(R.id.details);
		btn[2] = (Button) findViewById(R.id.evaluate);
		btn[0].setSelected(true);

		hideRightImage(mIvRight);
		setViewClick(R.id.goods);
		setViewClick(R.id.details);
		setViewClick(R.id.evaluate);
	}

	@Override
	public void OnViewClick(View v) {
		// Hiding every container first means only the tapped tab's container ends up visible.
		fl_details.setVisibility(View.GONE);
		fl_goods.setVisibility(View.GONE);
		fl_evaluate.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.ll_title_left_view:
			if (isFirst) {
				finish();
				startActivity(MainActivity.class);
			} else {
				finish();
			}
			break;
		case R.id.goods:
			index = 0;
			fl_goods.setVisibility(View.VISIBLE);
			break;
		case R.id.details:
			index = 1;
			fl_details.setVisibility(View.VISIBLE);
			break;
		case R.id.evaluate:
			index = 2;
			fl_evaluate.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Example: tapping details after goods clears btn[0], selects btn[1] and stores 1 in
		// preIndex. An unlisted id, such as the back view, leaves index unchanged, so the same
		// button stays selected.
		btn[preIndex].setSelected(false);
		btn[index].setSelected(true);
		preIndex = index;
	}

	@Override
	public void setData(CommonBean bean) {
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
