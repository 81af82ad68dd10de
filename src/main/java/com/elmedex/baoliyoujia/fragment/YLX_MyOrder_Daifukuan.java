/*
 * Shows a paged, pull-to-refresh list of the member's orders requested with state_type "1", where
 * each row's action button is routed by that row's own state_type. getData sends user id, store id
 * and page to the order_list endpoint and merges the parsed SYW_MyOrderBean rows into the shared
 * list, replacing it on page 1 and appending on later pages. The refresh callbacks set pageIndex
 * and moreFlag before calling getData, and the response handler reads them to choose between
 * replacing, appending or showing a toast. Detail screens are opened with request code 1 so that a
 * returned order id can be removed from the list.
 */
package com.elmedex.baoliyoujia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmedex.adapter.YLX_MyOrderAdapter;
import com.elmedex.baoliyoujia.activity.DealSuccessDetailsActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SYWCancOrderActicity;
import com.elmedex.baoliyoujia.activity.YLX_CashierDesk;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.SYW_MyOrderBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class YLX_MyOrder_Daifukuan extends BaseFragment implements YLX_MyOrderAdapter.onCangLaoShiListener {
    private View view;
    private static YLX_MyOrder_Daifukuan instance;
    private PullToRefreshListView mListView;
    /**
     * Page sent as curpage; 1 replaces list on response, higher values append.
     */
    private int pageIndex=1;
    /**
     * Set to 1 by pull-down and 2 by pull-up; only 2 lets an empty later page show the toast.
     */
    private int moreFlag=0;
    /**
     * Rows shown by the adapter, passed to it again after each handled response.
     */
    private List<SYW_MyOrderBean> list = new LinkedList<SYW_MyOrderBean>();
    private YLX_MyOrderAdapter adapter;
    private TextView tv_nodata;

    /**
     * Returns one shared fragment, creating it only when none exists yet.
     */
    public static YLX_MyOrder_Daifukuan getInstance(){
        if(instance == null){
            synchronized(YLX_MyOrder_Daifukuan.class){
                instance = new YLX_MyOrder_Daifukuan();
            }
        }
        return instance;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ylx_fragment_myorder,null);
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the first page so returning users see a fresh list rather than an
        // appended one.
        pageIndex = 1;
        getData();
    }

    @Override
    protected void initListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Invalidates the shown rows before list is cleared for a page-1 reload.
                adapter.notifyDataSetInvalidated();
                pageIndex = 1;
                list.clear();
                moreFlag = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // For example, from pageIndex 1 this asks for page 2, whose rows get appended.
                pageIndex++;
                moreFlag = 2;
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        // Enables both pull directions used by the refresh listener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(mListView);
        list.clear();
        // Created without rows; data and listener arrive only with the first handled response.
        adapter = new YLX_MyOrderAdapter(getActivity());
        mListView.setAdapter(adapter);
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void goOperate(int i) {//着急啦按钮
        // Branches on the row's state_type: "1" opens the cashier screen with amount and pay_sn,
        // "3" opens cancel-order, and anything else re-adds the order to the cart.
        if(list.get(i).getState_type().equals("1")){//去付款
            Intent intent=new Intent(getActivity(), YLX_CashierDesk.class);
            intent.putExtra("order_amount",list.get(i).getOrder_amount());
            intent.putExtra("pay_sn",list.get(i).getPay_sn());
            startActivity(intent);
        }else if(list.get(i).getState_type().equals("3")){
            Intent intent = new Intent(getActivity(),SYWCancOrderActicity.class);
            intent.putExtra("OrderId",list.get(i).getOrder_id());
            startActivity(intent);
        }else {//再次购买
            // For example, a row with state_type "2" reaches here and calls buyAgain with its
            // order id.
            buyAgain(list.get(i).getOrder_id());
        }
    }

    @Override
    public void goListviewDetail(int i) {
        Intent intent = new Intent(getActivity(), DealSuccessDetailsActivity.class);
        intent.putExtra("orderId", list.get(i).getOrder_id());
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent,1);
    }

    @Override
    public void onItemDetailClick(int i) {
        Intent intent = new Intent(getActivity(), DealSuccessDetailsActivity.class);
        intent.putExtra("orderId", list.get(i).getOrder_id());
        startActivityForResult(intent,1);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
        params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
        // State filter sent with every page request of this list.
        params.put("state_type", "1");
        params.put("curpage",String.valueOf(pageIndex));
        AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_order&op=order_list",params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(content);
                try {
                    JSONObject jo = new JSONObject(content);
                    // A reply lacking listData raises JSONException, caught below, so list keeps
                    // its rows.
                    String listData = jo.getString("listData");
                    List<SYW_MyOrderBean> listbean= FastJsonUtils.getObjectsList(listData,SYW_MyOrderBean.class);
                    // When parsing yields null, neither list nor adapter is touched.
                    if(listbean != null){
                        if(pageIndex == 1){
                            list.clear();
                            list.addAll(listbean);
                            // list holds only listbean at this point, so both sizes are zero
                            // exactly when page 1 was empty.
                            if((listbean.size() == 0) && (list.size() == 0)){
                                tv_nodata.setVisibility(View.VISIBLE);
                            }else {
                                tv_nodata.setVisibility(View.INVISIBLE);
                            }
                        }else {
                            // Only an empty page after a pull-up with rows already shown gives the
                            // toast; otherwise the new rows go to the end of list.
                            if((listbean.size() == 0) && (list.size() != 0) && (moreFlag == 2)){
                                showToast("没有更多数据了！");
                            }else {
                                list.addAll(list.size(),listbean);
                            }
                        }
                        // Re-registers this fragment and pushes list to the adapter after each
                        // handled response.
                        adapter.setOnCangLaoShiListener(YLX_MyOrder_Daifukuan.this);
                        adapter.setData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the refresh indicator always
                // closes.
                mListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void leftGoOperate(int i) {//着急啦点击跳转到取消订单
        // Opens cancel-order for the row, like the state "3" branch of goOperate.
        Intent intent = new Intent(getActivity(),SYWCancOrderActicity.class);
        intent.putExtra("OrderId",list.get(i).getOrder_id());
        startActivity(intent);
    }

    //通过订单详情返回时刷新
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED; it and a null intent leave list untouched.
        if (resultCode == 0 || data == null)
            return;
        switch (requestCode) {
            case 1://交易成功的订单详情返回
                switch (resultCode) {
                    // The detail screen returns result code 2 with the order id in "id"; matching
                    // rows are removed and the adapter notified.
                    case 2:
                        String id = data.getStringExtra("id");
                        for (int i = 0; i < list.size(); i++) {
                            if(id.equals(list.get(i).getOrder_id())){
                                list.remove(i);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    default:
                        break;
                }
        }
    }

    /**
     * Called from goOperate for rows whose state_type is neither "1" nor "3"; posts the order id
     * with user, community and device details to order_to_cart.
     */
    private void buyAgain(String order_id){
        RequestParams params = new RequestParams();
        params.put("reqCode", "0408");
        params.put("device", SystemUtil.getIMEI(getActivity()));
        params.put("deviceType", "android");
        params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
        params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
        params.put("orderId",order_id);
        params.put("sign","");
        AsyncHttpUtil.post("https://203.0.113.10:8080/api/index.php?act=member_order&op=order_to_cart",params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jo = new JSONObject(content);
                    // repCode "00" opens MainActivity with flag "goods2frg"; any other code shows
                    // repMsg, and a reply missing either key throws JSONException, which is
                    // caught.
                    if(jo.getString("repCode").equals("00")){
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("flag","goods2frg");
                        startActivity(intent);
                    }else {
                        showToast(jo.getString("repMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
