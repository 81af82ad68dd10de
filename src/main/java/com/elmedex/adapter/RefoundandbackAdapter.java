/*
 * Lists refund records, each showing its code, amount, status label and up to four thumbnails of
 * its goods. The goods are not stored as beans on the record. On every bind, getView parses them
 * from the record's product refund list string with FastJsonUtils into the shared lists field,
 * which is cleared and refilled each time. The holder is also a field, reassigned on each call, so
 * both act as scratch state for the row being bound. Data arrives through setData, which does not
 * notify the list.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.ProductRefundListBean;
import com.elmedex.baoliyoujia.bean.RefundlistBean;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RefoundandbackAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns zero before setData is called.
     */
    private List<RefundlistBean> list = new ArrayList<>();
    /**
     * Scratch list reused by every getView call; it holds only the goods of the row currently
     * being bound.
     */
    private List<ProductRefundListBean> lists = new LinkedList<>();
    /**
     * Reassigned on each getView call, so it refers to the holder of the last row bound.
     */
    private ViewHolder holder;
    private Context context;

    public RefoundandbackAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RefundlistBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the adapter's context; the holder caches every view so recycled rows
            // skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.refoudandback_item, null);
            holder = new ViewHolder();
            holder.the_image_group = (LinearLayout) convertView.findViewById(R.id.back_the_image_group);
            holder.goods_describe = (TextView) convertView.findViewById(R.id.back_goods_describe);
            holder.goto_operate = (TextView) convertView.findViewById(R.id.back_goto_operate);
            holder.go_operate = (TextView) convertView.findViewById(R.id.back_go_operate);
            holder.how_much_money = (TextView) convertView.findViewById(R.id.back_how_much_money);
            holder.order_state = (TextView) convertView.findViewById(R.id.back_order_state);
            holder.order_number = (TextView) convertView.findViewById(R.id.back_order_number);
            // The four thumbnails are the first four children of the image group, taken by index,
            // so the layout must keep them as its first four children in order.
            holder.image0 = (ImageView) holder.the_image_group.getChildAt(0);
            holder.image1 = (ImageView) holder.the_image_group.getChildAt(1);
            holder.image2 = (ImageView) holder.the_image_group.getChildAt(2);
            holder.image3 = (ImageView) holder.the_image_group.getChildAt(3);
            holder.goods_listview_detail = (ImageView) convertView.findViewById(R.id.back_goods_listview_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The refund code is set from the record before the goods are parsed, so it does not
        // depend on that parse.
        holder.order_number.setText("退货单号:" + list.get(position).getRbRefundCode());

        List<ProductRefundListBean> objectsList;
        // The product refund list is a JSON string, and it is parsed again on every bind,
        // including when the row scrolls back into view.
        objectsList = FastJsonUtils.getObjectsList(list.get(position).getProductRefundList(), ProductRefundListBean.class);
        // An empty or failed parse leaves lists empty, so no other row's goods are shown.
        lists.clear();
        if (objectsList != null && objectsList.size() != 0) {
            lists.addAll(objectsList);
        }
        // All thumbnails and the name are cleared first, so a recycled row shows none of the
        // goods it showed before.
        holder.image0.setVisibility(View.GONE);
        holder.image1.setVisibility(View.GONE);
        holder.image2.setVisibility(View.GONE);
        holder.image3.setVisibility(View.GONE);
        holder.goods_describe.setText("");
        // The switch handles 1 to 3 goods, and sizes above 3 are handled after it.
        switch (lists.size()) {
            // With one good, the name is shown in place of the detail icon.
            case 1:
                holder.image0.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(lists.get(0).getGoodsImg(), holder.image0,
                        mApplication.getInstance().getOptions());
                holder.goods_listview_detail.setVisibility(View.GONE);
                holder.goods_describe.setVisibility(View.VISIBLE);
                holder.goods_describe.setText(lists.get(0).getGoodsName());
                break;
            case 2:
                // With two or more goods, the detail icon replaces the name and the thumbnails
                // show in list order.
                holder.goods_describe.setVisibility(View.GONE);
                holder.goods_listview_detail.setVisibility(View.VISIBLE);
                holder.image0.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(lists.get(0).getGoodsImg(), holder.image0,
                        mApplication.getInstance().getOptions());
                ImageLoader.getInstance().displayImage(lists.get(1).getGoodsImg(), holder.image1,
                        mApplication.getInstance().getOptions());
                break;
            case 3:
                holder.goods_describe.setVisibility(View.GONE);
                holder.goods_listview_detail.setVisibility(View.VISIBLE);
                holder.image0.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(lists.get(0).getGoodsImg(), holder.image0,
                        mApplication.getInstance().getOptions());
                ImageLoader.getInstance().displayImage(lists.get(1).getGoodsImg(), holder.image1,
                        mApplication.getInstance().getOptions());
                ImageLoader.getInstance().displayImage(lists.get(2).getGoodsImg(), holder.image2,
                        mApplication.getInstance().getOptions());
                break;
            default:
                break;
        }
        // Example: six goods pass through the switch's default case, and then the first four
        // images are shown here; goods beyond the fourth get no thumbnail.
        if (lists.size() > 3) {
            holder.goods_describe.setVisibility(View.GONE);
            holder.goods_listview_detail.setVisibility(View.VISIBLE);

            holder.image0.setVisibility(View.VISIBLE);
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.VISIBLE);
            holder.image3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(lists.get(0).getGoodsImg(), holder.image0,
                    mApplication.getInstance().getOptions());
            ImageLoader.getInstance().displayImage(lists.get(1).getGoodsImg(), holder.image1,
                    mApplication.getInstance().getOptions());
            ImageLoader.getInstance().displayImage(lists.get(2).getGoodsImg(), holder.image2,
                    mApplication.getInstance().getOptions());
            ImageLoader.getInstance().displayImage(lists.get(3).getGoodsImg(), holder.image3,
                    mApplication.getInstance().getOptions());
        }

        // The amount is shown as stored, with a ¥ prefix and no formatting.
        holder.how_much_money.setText("¥" + list.get(position).getRbRefundAmount());
        // The second operate view is hidden on every row.
        holder.go_operate.setVisibility(View.GONE);

        // Status codes 1 to 4 map to submitted, processing, approved and rejected labels; a record
        // with any other status gets no new label text.
        if (list.get(position).getRbRefundStatus().equals("1")) {
            holder.order_state.setText("提交待处理");
        }
        if (list.get(position).getRbRefundStatus().equals("2")) {
            holder.order_state.setText("处理中");
        }
        if (list.get(position).getRbRefundStatus().equals("3")) {
            holder.order_state.setText("审核通过");
        }
        if (list.get(position).getRbRefundStatus().equals("4")) {
            holder.order_state.setText("审核不通过");
        }
        return convertView;
    }

    class ViewHolder {
        TextView order_number,// 订单编号
                order_state,// 订单状态
                goods_describe, go_operate, how_much_money,// 合计金额
                goto_operate;
        ImageView goods_listview_detail;// 商品介绍

        ImageView image0, image1, image2, image3;
        LinearLayout the_image_group;
    }

}
