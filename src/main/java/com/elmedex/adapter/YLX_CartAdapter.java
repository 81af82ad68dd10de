/*
 * Builds the cart rows: each shows an image, name, quantity, a price drawn in mixed text sizes and
 * a subtotal. Taps on the row, check area, delete text, activity label, plus, minus and quantity
 * are passed to an OnItemClickListener when one is set. Per-row check state lives in map, keyed by
 * adapter position and toggled by the check area; a missing entry reads as unchecked. The static
 * isSuccess flag is shared by all instances and shows the delete text and check mark when true.
 * setData only stores the list, so the caller must call notifyDataSetChanged to redraw.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.YLXCartBean;

import java.util.HashMap;
import java.util.List;

public class YLX_CartAdapter extends BaseAdapter {
    private List<YLXCartBean.DataList> mList;

    public void setData(List<YLXCartBean.DataList> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * May stay null; every handler checks it before calling.
     */
    private OnItemClickListener listener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_fragment_cart_item, null);
            holder.left_point_layout = convertView.findViewById(R.id.left_point_bac);
            holder.number_layout = (LinearLayout) convertView.findViewById(R.id.number_layout);
            holder.pic = (ImageView) convertView.findViewById(R.id.card_pic);
            holder.plus = convertView.findViewById(R.id.card_left_plus);
            holder.minus = convertView.findViewById(R.id.card_left_minus);
            holder.title = (TextView) convertView.findViewById(R.id.card_title);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.huodong = (TextView) convertView.findViewById(R.id.goods_huodong);
            holder.goodsNum = (TextView) convertView.findViewById(R.id.card_goodsnum);
            holder.left_point = (ImageView) convertView.findViewById(R.id.left_point);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            holder.placeholder = (TextView) convertView.findViewById(R.id.placeholder);
            holder.the_discount_money = (TextView) convertView.findViewById(R.id.the_discount_money);
            holder.the_little_count = (TextView) convertView.findViewById(R.id.the_little_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goodsNum.setTag(position);
        // A missing entry is read as false, so before any tap every row shows unchecked.
        holder.left_point.setSelected(getMap().get(position) == null ? false : getMap().get(position));
        // The activity label is hidden in both branches. When the flag is false, the check mark's
        // visibility is left as the layout or an earlier bind set it.
        if (isSuccess) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.left_point.setVisibility(View.VISIBLE);
            holder.huodong.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.huodong.setVisibility(View.GONE);
        }

        holder.left_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles null→true, true→false and false→true; for example, the first tap on row
                // 2 stores 2→true. The map is updated before the listener runs, so the callback
                // can read the new state through getMap. Then the refresh redraws the mark.
                getMap().put(position, getMap().get(position) == null ? true : !getMap().get(position));
                if (listener != null) {
                    listener.onLeftClick(position);
                }
                notifyDataSetChanged();
            }
        });
        YLXCartBean.DataList bean = mList.get(position);
        holder.goodsNum.setText(bean.getGoods_num());
        holder.the_discount_money.setVisibility(View.GONE);
        holder.the_little_count.setText("小计: ¥ "+bean.getGoods_sum());
        // The sign is prepended here so that index 0 is the single character setPrice draws at the
        // small size.
        setPrice(holder.price, "¥" + bean.getGoods_price(), parent.getContext());
        holder.title.setText(bean.getGoods_name());
        mApplication.getInstance().getImageLoader().displayImage(bean.getGoods_image_url(), holder.pic, mApplication.getInstance().getOptions());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        // Binds the five remaining controls; this runs on every bind so they capture the current
        // position.
        init(position, holder);

        return convertView;
    }

    /**
     * Position whose plus or minus was last tapped. It is set after the listener call, so inside
     * that callback it still holds the previous value.
     */
    public int mPosition;

    private void init(final int position, ViewHolder holder) {
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        holder.huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.huodong(position);
                }
            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlusClick(position);
                }
                mPosition = position;
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMinusClick(position);
                }
                mPosition = position;
            }
        });
        holder.goodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showDialog(position);
                }
            }
        });
    }

    /**
     * Draws the currency sign at 12dp, the integer part at 15dp and the decimals at 12dp. For
     * "¥12.50": "¥" 12dp, "12" 15dp, "." default size, "50" 12dp. Without a "." the whole number
     * after the sign is the integer part and there are no decimals.
     */
    private void setPrice(TextView t, String souce, Context c) {
        StringBuilder builder = new StringBuilder(souce);
        Spannable s = new SpannableString(builder);
        // Index of the first "." or, with none, the string length. For "¥12.50", dot is 3 and the
        // spans cover [0,1), [1,3) and [4,6). For "¥12", dot is 3, which is the length.
        int dot = builder.indexOf(".") < 0 ? builder.length() : builder.indexOf(".");
        s.setSpan(new AbsoluteSizeSpan(dip2px(12, c)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(dip2px(15, c)), 1, dot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Math.min keeps the start in bounds; for "¥12" it gives 3, so this span is empty.
        s.setSpan(new AbsoluteSizeSpan(dip2px(12, c)), Math.min(dot + 1, builder.length()), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setText(s);
    }

    public int dip2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values: 15dp at
        // density 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2dip(float pxValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding; for example, 36px at density 3 gives 12.5,
        // which becomes 12.
        return (int) (pxValue / scale + 0.5f);
    }

    private class ViewHolder {
        ImageView left_point;
        TextView delete;
        TextView goodsNum;
        TextView title, price, placeholder;
        LinearLayout number_layout;
        TextView huodong, the_discount_money, the_little_count;
        View left_point_layout;
        ImageView pic;
        View plus, minus;
    }

    /**
     * Keyed by position, not by item, so a stored state stays with its position if the list is
     * reordered or shortened.
     */
    private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * Static, so setting it changes every instance, and only rows bound afterwards show the
     * change.
     */
    public static boolean isSuccess = false;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public HashMap<Integer, Boolean> getMap() {
        // Returns the live map itself, so a caller's puts or clear change what the next bind
        // shows.
        return map;
    }

    /**
     * Every callback receives the adapter position of the row involved.
     */
    public interface OnItemClickListener {
        void onLeftClick(int position);

        void onClick(int position);

        void onDelete(int position);

        void onPlusClick(int position);

        void onMinusClick(int position);

        void showDialog(int position);

        void huodong(int position);

        void onNumUpdate(int position,String num);
    }

    private boolean isScroll;

    public boolean isScroll() {
        return isScroll;
    }

    /**
     * Only stores the flag; it triggers no refresh.
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
