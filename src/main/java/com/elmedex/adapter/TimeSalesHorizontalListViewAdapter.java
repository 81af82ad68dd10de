/*
 * Supplies rows for a horizontal list of time slots, each showing the slot name with "场" appended
 * and its description, and keeps one row highlighted. The highlighted position starts at 0. A tap
 * on a row moves it there and calls notifyDataSetChanged, so every visible row is rebound and
 * recoloured. The list is used as passed, and getCount calls size() on it without a check, so it
 * must be non-null.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.SYW_CrazyBuyBean;

import java.util.List;

public class TimeSalesHorizontalListViewAdapter extends BaseAdapter {
    private Context context;
    private List<SYW_CrazyBuyBean> list;
    /**
     * Pixel width given to the time text's layout params, but only when a row is first inflated.
     * Left at 0, it gives the time text zero width. Recycled rows keep the width they were built
     * with, even after setWidth refreshes the list.
     */
    private int width;

    public void setWidth(int width) {
        this.width = width;
        notifyDataSetChanged();
    }

    public TimeSalesHorizontalListViewAdapter(List<SYW_CrazyBuyBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the highlighted row, shared by all rows. It is compared with each position in
     * getView, so at most one row is drawn as selected.
     */
    private int mIndex = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;

        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hlistview, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_active = (TextView) convertView.findViewById(R.id.active);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.h_ll);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.width = width;
            holder.tv_time.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();

        }

        holder.tv_time.setText(list.get(position).getTimeName() + "场");
        holder.tv_active.setText(list.get(position).getTimeDesc());
        // Both branches set the colours and the selected state, because a recycled view may last
        // have shown the highlighted row.
        if (mIndex == position) {
            holder.tv_time.setTextColor(Color.parseColor("#F0F0F0"));
            holder.tv_active.setTextColor(Color.parseColor("#F0F0F0"));
            convertView.setSelected(true);
        } else {
            holder.tv_time.setTextColor(Color.parseColor("#97938e"));
            holder.tv_active.setTextColor(Color.parseColor("#97938e"));
            convertView.setSelected(false);
        }

        // The listener is replaced on every bind, so it captures the position the view shows now
        // rather than the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndex = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class MyViewHolder {
        public TextView tv_time;
        public TextView tv_active;
        public LinearLayout ll;
    }

}
