/*
 * Shows one refund/return record. On create it binds the views, takes the "refundId" extra and
 * posts it with the stored user and community ids, then fills the screen from the parsed reply.
 * The number of goods picks the layout: more than three use MyRefund_details_Adapter with the
 * expand row shown, and three or fewer use Refund_details_Adapter with the row hidden. Tapping the
 * expand text swaps between the two adapters, tracked by refundFlag. The click handlers and
 * setViewData read childList and refundDetails, which only the network callback fills.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmedex.adapter.MyRefund_details_Adapter;
import com.elmedex.adapter.Refund_details_Adapter;
import com.elmedex.adapter.SalesReturnDetailsAdapter;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.RefundDetailsBean;
import com.elmedex.baoliyoujia.bean.RefundgoodsBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.elmedex.baoliyoujia.view.MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:    退款退货详情
 */
public class SalesReturnDetailsActivity extends BaseActivity{

    private ImageView iv_back;
    private MyListView listview;
    private SalesReturnDetailsAdapter adapter;
    private List<RefundgoodsBean> childList;
    private TextView tv_refundId,tv_statu,tv_name,tv_title,tv_address,tv_phone,tv_shopName;
    private TextView tv_price,tv_time,tv_down_me,tv_real_price;
    private RefundDetailsBean refundDetails;
    private String refundId;
    /**
     * False while the list uses MyRefund_details_Adapter with the "还有N件商品" label, true after the
     * user has expanded to Refund_details_Adapter; it flips on every tap of tv_down_me.
     */
    private boolean refundFlag = false;
    private RelativeLayout rl_me_refundandback;
    /**
     * Subtracted from the goods count to build the expand label, so 5 goods give 还有2件商品. The
     * branch in getData compares against a literal 3, so changing this field alone does not move
     * that threshold.
     */
    private int myindex = 3;//退款退货列表默认显示的件数
    @Override
    public int getLayout() {
        return R.layout.activity_refundandback_details;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        initView();
        // When the extra is absent, refundId stays null and getData still puts it in the request.
        if(getIntent().getStringExtra("refundId")!=null){
            refundId = getIntent().getStringExtra("refundId");
        }
        getData();
        // Only registers listeners; the list and bean they use are filled later, when the
        // asynchronous reply arrives.
        setClick();
    }
    private void initView(){
        childList = new ArrayList<RefundgoodsBean>();
        rl_me_refundandback = (RelativeLayout)findViewById(R.id.rl_me_refundandback);// 退款商品item模块
        listview = (MyListView) findViewById(R.id.lv_details_refundandback);
        iv_back = (ImageView) findViewById(R.id.iv_back_refundandback);
        tv_refundId = (TextView) findViewById(R.id.tv_refundId_fundandback);
        tv_statu = (TextView) findViewById(R.id.tv_statu_fundandback);
        tv_name = (TextView) findViewById(R.id.tv_name_refundandback);
        tv_title = (TextView) findViewById(R.id.tv_title_refundandback);
        tv_phone = (TextView) findViewById(R.id.tv_phone_refundandback);
        tv_address = (TextView) findViewById(R.id.tv_address_refundandback);
        tv_shopName = (TextView) findViewById(R.id.tv_shopname_refundandback);
        tv_down_me = (TextView) findViewById(R.id.tv_down_me_refundandback);//展开我的退款商品
        tv_price = (TextView) findViewById(R.id.tv_backMoney_refundandback);//内部退款总价
        tv_real_price = (TextView) findViewById(R.id.tv_backMoneyReal_refundandback);//外部实际退款
        tv_time = (TextView) findViewById(R.id.tv_time_refundandback);//申请退货时间
        // Stays hidden until getData finds more than three goods.
        rl_me_refundandback.setVisibility(View.GONE);
    }
    @Override
    public void OnViewClick(View v) {
    	
    }
    /**
     * Builds the request from stored preferences plus refundId; every UI update happens inside
     * onSuccess.
     */
    private void getData(){
		RequestParams params=new RequestParams();
		params.put("reqCode", "0415");
		// The device field is whatever SystemUtil.getIMEI returns for this activity.
		params.put("device",SystemUtil.getIMEI(this));
        params.put("deviceType", "android");
        params.put("user",mApplication.getInstance().getBaseSharePreference().readUser());
        params.put("refundId", refundId);
        params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
        params.put("sign", "");
		AsyncHttpUtil.post("https://203.0.113.10:8080/app/refund/getRefunddetail.action", params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(content);
		        // Kept in a field because setViewData reads it later; the goods come as a JSON
		        // string inside the bean (getRefundList) and are parsed a second time below.
		        refundDetails=FastJsonUtils.parseObject(content, RefundDetailsBean.class);
				// The null check avoids dereferencing a bean when the reply does not parse.
				String goodsList=refundDetails == null ? null : refundDetails.getRefundList();
				List<RefundgoodsBean>refundGoods=FastJsonUtils.getObjectsList(goodsList, RefundgoodsBean.class);
				Log.i("return", content);
				// A null or empty goods list stops here, so neither the list nor the header fields
				// from setViewData are updated.
				if (refundGoods!=null) {
					if (refundGoods.size()!=0) {
						// Clearing before addAll makes a repeated reply replace the list rather
						// than append to it.
						childList.clear();
						childList.addAll(refundGoods);
                        Refund_details_Adapter rAdapter;
                        MyRefund_details_Adapter myAdapter;
                        // Example: 5 goods show the expand row with 还有2件商品 on
                        // MyRefund_details_Adapter; 3 goods take the other branch, hide the row
                        // and use Refund_details_Adapter.
                        if(childList.size()>3){
                            rl_me_refundandback.setVisibility(View.VISIBLE);
                            myAdapter = new MyRefund_details_Adapter(SalesReturnDetailsActivity.this);
                            myAdapter.setData(childList);
                            listview.setAdapter(myAdapter);
                            myAdapter.notifyDataSetChanged();
                            tv_down_me.setText("还有"+(childList.size()-myindex)+"件商品");
                        }else if(childList.size()<4){
                            rl_me_refundandback.setVisibility(View.GONE);
                            rAdapter=new Refund_details_Adapter(SalesReturnDetailsActivity.this);
                            rAdapter.setData(childList);
                            listview.setAdapter(rAdapter);
                            rAdapter.notifyDataSetChanged();
                        }
						setViewData();
					}
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
			
		});
	}
    private void setClick(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesReturnDetailsActivity.this.finish();
            }
        });
        tv_down_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches below leave the expand row visible.
                rl_me_refundandback.setVisibility(View.VISIBLE);
                // The first tap (refundFlag false) switches to Refund_details_Adapter and relabels
                // the text 收起; the next tap restores MyRefund_details_Adapter and the count label.
                // Each tap builds a fresh adapter over the same childList.
                if(!refundFlag){
                    Refund_details_Adapter rAdapter;
                    rAdapter=new Refund_details_Adapter(SalesReturnDetailsActivity.this);
                    rAdapter.setData(childList);
                    tv_down_me.setSelected(true);
                    tv_down_me.setText("收起");
                    listview.setAdapter(rAdapter);
                    rAdapter.notifyDataSetChanged();
                }else{
                    MyRefund_details_Adapter myAdapter = new MyRefund_details_Adapter(SalesReturnDetailsActivity.this);
                    myAdapter.setData(childList);
                    tv_down_me.setSelected(false);
                    tv_down_me.setText("还有"+(childList.size()-myindex)+"件商品");
                    listview.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                }
                refundFlag = !refundFlag?true:false;
            }
        });
    }
    /**
     * Copies the bean's fields into the header views. Receiver name and phone are joined with
     * three spaces in tv_name, and the phone also fills its own view.
     */
    private void setViewData(){
    	tv_refundId.setText(refundDetails.getRefundCode());
    	tv_name.setText(refundDetails.getReceiverName()+"   "+refundDetails.getPhone());
    	tv_address.setText(refundDetails.getMemberAddress());
    	tv_phone.setText(refundDetails.getPhone());
    	tv_shopName.setText(refundDetails.getShopName());
    	tv_price.setText(refundDetails.getRefundAmount());
    	tv_time.setText(refundDetails.getRefundApplyTime());
    	tv_statu.setText(refundDetails.getRefundStatus());
        tv_real_price.setText(refundDetails.getRefundRealAmount());
    }
}
