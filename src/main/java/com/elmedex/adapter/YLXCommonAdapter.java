/*
 * Binds goods entries into rows showing an image, a badge icon, the name, monthly sales and the
 * price, and passes taps on three controls back to a caller through onItemViewClickListener. Data
 * arrives through setData, which refreshes the list; until then getCount returns 0. The static
 * isCancel flag is shared by every instance and is read on each bind to show or hide the row's
 * delete icon, so rows only change after a refresh. Stock fields decide whether a row offers the
 * cart button or the out-of-stock marker with the find button. The click handlers call the
 * listener with no null check, so setOnItemViewClickListener must be called before the user can
 * tap.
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
import com.elmedex.baoliyoujia.bean.YLXCommonBean;

import java.util.List;

public class YLXCommonAdapter extends BaseAdapter {
    private List<YLXCommonBean.ListData> mList;
    public static boolean isCancel = false;
    private onItemViewClickListener listener;

    public void setData(List<YLXCommonBean.ListData> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null check here. getView only reaches it once a list with
        // rows has been set.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_common_activity_item, null);
            viewHolder.delect = (ImageView) convertView.findViewById(R.id.delect_curren_icon);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.ylx_common_activity_item_pic);
            viewHolder.top_left = (ImageView) convertView.findViewById(R.id.ylx_common_activity_item_left_top);
            viewHolder.not = (ImageView) convertView.findViewById(R.id.ylx_common_activity_item_not);
            viewHolder.title = (TextView) convertView.findViewById(R.id.ylx_common_activity_item_title);
            viewHolder.num = (TextView) convertView.findViewById(R.id.ylx_common_activity_item_num);
            viewHolder.price = (TextView) convertView.findViewById(R.id.ylx_common_activity_item_price);
            viewHolder.goCart = (ImageView) convertView.findViewById(R.id.goCart);
            viewHolder.find = (TextView) convertView.findViewById(R.id.find);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three handlers are rebound on every call, so a recycled row reports its current
        // position.
        viewHolder.find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               listener.findLike(position);
            }
        });
        viewHolder.goCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               listener.addCart(position);
            }
        });
        viewHolder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delectCurren(position);
            }
        });
        // getItem returns Object, hence the cast back to the row type.
        YLXCommonBean.ListData bean = (YLXCommonBean.ListData) getItem(position);
         if(isCancel){
             viewHolder.delect.setVisibility(View.VISIBLE);
         }else{
             viewHolder.delect.setVisibility(View.GONE);
         }

        mApplication.getInstance().getImageLoader().displayImage(bean.getGoods_image(),viewHolder.pic, mApplication.getInstance().getOptions());
        mApplication.getInstance().getImageLoader().displayImage(bean.getBagIcon(),viewHolder.top_left, mApplication.getInstance().getOptions());
        // A row counts as in stock only if goods_storage is non-null and non-empty and
        // getGoodsStock is not "0". For example, storage "5" with stock "3" shows the cart button.
        // Storage "" or stock "0" shows the marker and find instead. A null stock still passes the
        // third test.
        if(bean.getGoods_storage()!=null&&!"".equals(bean.getGoods_storage())&& !"0".equals(bean.getGoodsStock())) {
            // Each branch sets all three views, because a recycled row may come from the other
            // case.
            viewHolder.not.setVisibility(View.GONE);
            viewHolder.find.setVisibility(View.GONE);
            viewHolder.goCart.setVisibility(View.VISIBLE);
        }else {
            viewHolder.not.setVisibility(View.VISIBLE);
            viewHolder.goCart.setVisibility(View.GONE);
            viewHolder.find.setVisibility(View.VISIBLE);
        }
        viewHolder.title.setText(bean.getGoods_name());
        // Shows the sales count between "月销" and "笔"; for example, salenum "12" gives "月销12笔".
        viewHolder.num.setText("月销"+bean.getGoods_salenum()+"笔");
        viewHolder.price.setText("¥ "+bean.getGoods_price());
        return convertView;
    }

    private class ViewHolder{
        TextView title;
        TextView num,price;
        ImageView pic;
        ImageView top_left,goCart,not;
       TextView find;
        ImageView delect;
    }
    public void setOnItemViewClickListener(onItemViewClickListener listener){
        this.listener = listener;
    }
    /**
     * Each callback gets the adapter position of the row whose control was tapped: find, cart
     * button or delete icon respectively.
     */
    public interface onItemViewClickListener{
        void findLike(int position);
        void addCart(int position);
        void delectCurren(int position);
    }

}
