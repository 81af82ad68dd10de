/*
 * Shows a paged, pull-to-refresh list of goods similar to the one whose id arrives in the
 * launching intent, and lets the user re-sort it by composite, sales or price. Sort taps and
 * refresh gestures reset or advance pageIndex and set the key and order fields. getData then posts
 * these with the stored user and store ids, parses each response's listData into CommonBean items,
 * appends them to mlikeList and hands that list to the adapter. The adapter calls back through
 * onItemCart, which either posts an add-to-cart request or opens another instance of this screen
 * for the tapped item. A successful cart add is announced by a "GoodsNum" broadcast carrying the
 * returned count and price.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elmedex.adapter.Like2_adapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜你喜欢
 */
public class LikeActivity extends BaseActivity implements Like2_adapter.onItemCart,Serializable{
    /**
     * Indexed 0 composite, 1 sales, 2 price, the same values OnViewClick stores in index and
     * preIndex.
     */
    private Button btn[] = new Button[3];
    private ImageView top, bottom;//确定头部和尾部的图标
    private ImageView mIv;//滚动到顶部的滚动图标
    private PullToRefreshListView mLv;//滚动的列表项
    private boolean flagPrice;
    /**
     * Starts at -1 so the first price tap makes it 0 (ascending); the other two buttons reset it
     * to -1, so the next price tap is ascending again.
     */
    private int price = -1;//价格按钮的点击计数，偶数次为升序，奇数次为降序
    private String orderType = "1";//默认是综合（综合因子）
    private Like2_adapter adapter;
    /**
     * One-based page number sent as curpage; reset to 1 for a fresh list, raised by pull-up and
     * lowered again when no request is sent.
     */
    private int pageIndex = 1;
    private List<CommonBean> mlikeList = new ArrayList<CommonBean>();
    private View likeSeach;
    /**
     * Set to 1 by pull-down and 2 by pull-up, and not reset by sort taps, so it holds the latest
     * gesture; getData shows its empty-result messages only for the matching value.
     */
    private int moreFlag = 0;//标记加载更多和下啦刷新
    /**
     * Sales taps set "1", composite taps "2" and price taps "3".
     */
    private String key = "1";//排序字段
    private String order = "2";//1代表升序，2代表降序
    private String shopId;
    private String goodsId;

    @Override
    public int getLayout() {
        return R.layout.activity_classify2;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // The extras are read before getData runs at the end of this method, since goodsId goes
        // into every list request.
        shopId = getIntent().getStringExtra("shopId");
        goodsId = getIntent().getStringExtra("goodsId");
        // Created before init because init attaches it to the list with setAdapter.
        adapter = new Like2_adapter();
        init();
        // Registers this activity as the adapter's onItemCart callback for the cart and like
        // buttons inside each row.
        adapter.setInter(this);
        adapter.setActivity(this);
        getData();
    }

    private void init() {
        //控件
        btn[0] = (Button) findViewById(R.id.classify2_composite);//综合
        btn[1] = (Button) findViewById(R.id.classify2_amount);//销量
        btn[2] = (Button) findViewById(R.id.classify2_price);// 价格
        //默认综合被选中
        btn[0].setTextColor(Color.parseColor("#FB7CB1"));
        top = (ImageView) findViewById(R.id.classify2_top);//升序图片
        bottom = (ImageView) findViewById(R.id.classify2_bottom);//降序图片
        top.setBackgroundResource(R.drawable.classify2top);
        bottom.setBackgroundResource(R.drawable.classify2bom);
        mLv = (PullToRefreshListView) findViewById(R.id.classify2_lv);
        // BOTH enables the pull-down (refresh) and pull-up (next page) callbacks set below.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mIv = (ImageView) findViewById(R.id.title_right_img);
        initRefresh(mLv);
        setViewClick(R.id.classify2_amount);
        setViewClick(R.id.classify2_composite);
        setViewClick(R.id.classify2_price);
        //点击搜索按钮
        likeSeach = findViewById(R.id.like_search);
        likeSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
        //滚动监听器
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // The list is cleared and the page set to 1 before getData, so the page-1 response
                // fills an empty list instead of being appended to old rows.
                adapter.notifyDataSetInvalidated();
                pageIndex = 1;
                mlikeList.clear();
                moreFlag = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // If the network is down, getData decrements pageIndex again, so the failed
                // pull-up does not skip a page.
                pageIndex++;
                moreFlag = 2;
                getData();
            }
        });
        mLv.setAdapter(adapter);
        //隐藏右边的图标
        ivTitleRight.setVisibility(View.GONE);
    }

    /**
     * index is the button tapped now and preIndex the one highlighted before; both start at 0 to
     * match the initial composite highlight.
     */
    private int index;//当前索引
    private int preIndex;//上一次索引

    /**
     * 综合，销量，价格的按钮点击事件
     *
     * @param v 控件
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.classify2_composite://综合被点击,默认降序
                // Each branch clears the list and resets pageIndex to 1 before getData, so a new
                // sort order always starts on a fresh first page.
                mlikeList.clear();
                index = 0;
                price = -1;
                key = "2";
                order = "2";
                pageIndex = 1;
                top.setBackgroundResource(R.drawable.classify2top);
                bottom.setBackgroundResource(R.drawable.classify2bom);
                getData();
                break;
            case R.id.classify2_amount://销量被点击
                mlikeList.clear();
                index = 1;
                price = -1;
                key = "1";
                order = "2";
                pageIndex = 1;
                top.setBackgroundResource(R.drawable.classify2top);
                bottom.setBackgroundResource(R.drawable.classify2bom);
                getData();
                break;
            case R.id.classify2_price://价格被点击
                mlikeList.clear();
                index = 2;
                pageIndex = 1;
                // Example: first tap -1 → 0, 0 % 2 = 0, ascending with order "1"; second tap 1 →
                // descending with order "2"; third tap 2 → ascending again. price only grows from
                // -1, so the remainder is never negative.
                price += 1;
                key = "3";
                switch (price % 2) {
                    // 第一次点击是升序
                    case 0:
                        top.setBackgroundResource(R.drawable.classify2topactive);
                        bottom.setBackgroundResource(R.drawable.classify2bom);
                        order = "1";
                        break;
                    //降序
                    case 1:
                        bottom.setBackgroundResource(R.drawable.classify2bomactive);
                        top.setBackgroundResource(R.drawable.classify2top);
                        order = "2";
                        break;
                }
                getData();
                break;
        }
        //恢复和选中的颜色处理
        btn[preIndex].setTextColor(Color.parseColor("#000000"));// 原来选中 --> 未选中
        btn[index].setTextColor(Color.parseColor("#FB7CB1"));// 现在未选中 --> 选中
        preIndex = index;
    }

    private void getData() {
        String url = "https://www.shop.example/api/index.php?act=goods&op=goods_similar_list";
        // Offline, no request is sent and onFinish never runs, so this branch undoes a pull-up's
        // page increment and stops the refresh indicator itself.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            // 没有请求的加载更多不占页码
            if (pageIndex > 1) pageIndex--;
            mLv.onRefreshComplete();
        } else {
            showProgressDialog();
            RequestParams params = new RequestParams();
            params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
            params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
            params.put("key", key);
            params.put("order", order);
            // RequestParams takes string values here, so the page number is converted to text.
            params.put("curpage", pageIndex + "");
            params.put("goods_id", goodsId);
            AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    super.onSuccess(statusCode, responseBody);
                    try {
                        // A missing listData key or malformed body throws JSONException, which is
                        // caught below and leaves mlikeList unchanged; onFinish still closes the
                        // dialog.
                        List<CommonBean> list = FastJsonUtils.getObjectsList(new JSONObject(responseBody).getString("listData"), CommonBean.class);
                        // Page 1 means the caller has just cleared mlikeList, so addAll fills it
                        // from scratch.
                        if (pageIndex == 1) {
                            //上拉加载更多和下拉刷新
                            mlikeList.addAll(list);
                            // The screen closes only when both the page and the whole list are
                            // empty and the latest gesture was a pull-down (moreFlag 1); an empty
                            // first load just shows an empty list.
                            if (list.size() == 0 && mlikeList.size() == 0 && moreFlag == 1) {
                                showToast("没有类似的商品了");
                                finish();
                            }
                        } else {
                            //插入到数据集合的最后一个位置处
                            mlikeList.addAll(mlikeList.size(), list);
                            // pageIndex is left at the empty page's number, so the next pull-up
                            // asks for the page after it.
                            if (list.size() == 0 && mlikeList.size() != 0 && moreFlag == 2) {
                                showToast("没有更多数据了！");
                            }
                        }
                        // The whole accumulated list is passed on every response, not just the new
                        // page.
                        adapter.setData(mlikeList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after success or failure, so the progress dialog and the
                    // refresh indicator end either way.
                    disProgressDialog();
                    mLv.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 点击每项的操作
     *
     * @param position
     */
    public void onMyClickItem(int position) {

        // position indexes mlikeList, the same list the adapter received in setData, so rows and
        // items line up.
        Intent intent = new Intent(LikeActivity.this, GoodsDetails_me.class);
        intent.putExtra("goodsId", mlikeList.get(position).getGoods_id());
        startActivity(intent);

    }
    /** 加入购物车
     * @param goodsId 商品id
     * */
    private void addCart(String goodsId){
        String url = "https://www.shop.example/api/index.php?act=member_cart&op=cart_add";
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
        } else {
            showProgressDialog();
            RequestParams params = new RequestParams();
            params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
            params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
            // Each tap adds a quantity of one.
            params.put("quantity", "1");
            params.put("goods_id",goodsId);
            AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    super.onSuccess(statusCode, responseBody);
                    try {
                        JSONObject obj = new JSONObject(responseBody);
                        String repMsg = obj.getString("repMsg");
                        String repCode = obj.getString("repCode");
                        // "00" is the success code; any other code shows the server's repMsg
                        // instead.
                        if (repCode.equals("00")) {
                            showCustomDialog("加入购物车成功!",1000);
                            //发送广播
                            CommonBean goodsBean = FastJsonUtils.parseObject(obj.getString("listData"),CommonBean.class);
                            Intent intent = new Intent();
                            intent.putExtra("Num",goodsBean.getGoods_count());
                            intent.putExtra("Money",goodsBean.getGoods_price());
                            intent.setAction("GoodsNum");
                            sendBroadcast(intent);
                        }else{
                            showToast(obj.getString("repMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    disProgressDialog();
                }
            });
        }
    }
    /**
     * 点击列表项内按钮的回调接口
     * */
    @Override
    public void onItemCart(View v,int position) {
        // The id is looked up before the switch, so both buttons act on the same row's goods.
        String goodsId = mlikeList.get(position).getGoods_id();
        switch (v.getId()){
            case R.id.like2_adapter_cart:
                addCart(goodsId);
                break;
            case R.id.like2_adapter_like_btn:
                //点击猜你喜欢跳到当前界面，但是需要重新传参goodId，从而获得信息
                Intent intent = new Intent(LikeActivity.this,LikeActivity.class);
                intent.putExtra("goodsId",goodsId);
                startActivity(intent);
                break;
        }
    }
}
