/*
 * Shows a read-only list of cart lines, each with an image, name, quantity, unit price and
 * subtotal. setData replaces the list and refreshes the view; with no data getCount returns 0, so
 * getView never runs. Rows have no click handling. The discount text and the "down" image in the
 * shared row layout are hidden on every bind.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.YLXGoodsDescriptionBean;

import java.util.List;

public class YLXGoodsDecriptionAdapter extends BaseAdapter {
    private List<YLXGoodsDescriptionBean.CartList> mList;
    public void setData(List<YLXGoodsDescriptionBean.CartList> list){
        mList = list;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check; only reached through getView, after setData has supplied rows.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            // Inflated without a parent, so the root element's layout_ attributes are not turned
            // into layout params.
            convertView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_goods_description_item,null);
            holder.the_single_goods_discount = (TextView) convertView.findViewById(R.id.the_single_goods_discount);
            holder.the_single_goods_price = (TextView) convertView.findViewById(R.id.the_single_goods_price);
            holder.pic = (ImageView) convertView.findViewById(R.id.ylx_goods_description_pic);
            holder.title = (TextView) convertView.findViewById(R.id.ylx_goods_description_title);
            holder.price = (TextView) convertView.findViewById(R.id.ylx_goods_description_price);
            holder.num = (TextView) convertView.findViewById(R.id.ylx_goods_description_num);
            holder.down = (ImageView) convertView.findViewById(R.id.ylx_goods_description_down);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        YLXGoodsDescriptionBean.CartList bean = (YLXGoodsDescriptionBean.CartList) getItem(position);
        // The image loader and its display options come from the application-wide singleton.
        mApplication.getInstance().getImageLoader().displayImage(bean.getGoods_image_url(),holder.pic, mApplication.getInstance().getOptions());
        holder.title.setText(bean.getGoods_name());
        // The quantity gets an "x" prefix; for example, goods_num "3" shows "x3".
        holder.num.setText("x"+bean.getGoods_num());
        holder.price.setText("¥"+bean.getGoods_price());
        // Hidden on every bind, not just at inflate, so both these elements stay hidden for each
        // row, whatever view is recycled.
        holder.the_single_goods_discount.setVisibility(View.GONE);
        // For example, goods_sum "25.00" shows "小计 : ¥25.00".
        holder.the_single_goods_price.setText("小计 : ¥"+bean.getGoods_sum());
        holder.down.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder{
        ImageView pic;
        TextView title;
        TextView the_single_goods_discount,the_single_goods_price;
        TextView price,num;
        ImageView down;
    }
}
