/*
 * Shows the goods of a refund with quantity, refund price, name and picture, showing no more than
 * three. The list arrives through setData after construction. setData does not call
 * notifyDataSetChanged, so a caller replacing the data on a shown list must trigger the redraw.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.RefundgoodsBean;

import java.util.List;

public class MyRefund_details_Adapter extends BaseAdapter {
    private Context mContext;
    private List<RefundgoodsBean> list;

    /**
     * Only the context is kept here; the list stays null until setData.
     */
    public MyRefund_details_Adapter(Context ctx) {
        super();
        this.mContext = ctx;
    }

    public void setData(List<RefundgoodsBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // At most three rows: four goods give rows for positions 0 to 2 only.
        return list.size() <= 3 ? list.size() : 3;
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
        ViewHolder holder;
        if (convertView == null) {
            // View.inflate uses the stored context rather than the parent's.
            convertView = View.inflate(mContext, R.layout.activity_sales_return_details_listview_item_me,
                    null);
            holder = new ViewHolder();
            holder.back_goods_num = (TextView) convertView
                    .findViewById(R.id.rfund_back_goods_num);
            holder.details_backMoney = (TextView) convertView
                    .findViewById(R.id.rfund_details_backMoney);
            holder.goods_summary = (TextView) convertView
                    .findViewById(R.id.rfund_goods_summary);
            holder.goods_pic = (ImageView) convertView
                    .findViewById(R.id.rfund_goods_pic);// 图标
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.back_goods_num.setText("x" + list.get(position).getGoodsNum());
        holder.details_backMoney.setText("￥" + list.get(position).getGoodsPrice());
        holder.goods_summary.setText(list.get(position).getGoodsName());
        // Uses the application's own image loader with no display options passed, unlike the
        // adapters that call ImageLoader.getInstance with options.
        mApplication.getInstance().getImageLoader()
                .displayImage(list.get(position).getGoodsImg(), holder.goods_pic);
        return convertView;
    }

    class ViewHolder {
        TextView back_goods_num,// 退货数量
                details_backMoney,// 退款金额
                goods_summary;// 简介

        ImageView goods_pic;
    }
}
