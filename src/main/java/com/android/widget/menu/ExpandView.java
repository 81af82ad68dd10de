/*
 * Shows a father list as the drop-down content of one tab, plus a second list of the chosen
 * father's sons when any father has sons. setData picks the layout on the first build. If no entry
 * has sons, it uses a single ListView with ExpandOneAdapter; otherwise it uses two ListViews with
 * left and right adapters, and later setData calls only refresh those adapters. Clicks on fathers
 * without sons, and on sons, are reported through OnSelectListener with positions and titles taken
 * from the ExpandViewEntity list. leftSelect links the two lists by marking which father the right
 * list shows.
 */
package com.android.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.android_custom_widget_master.R;

import java.util.List;

/**
 * the content view of the top menu 
 * 
 * <T extends ExpandViewEntity> : the data implements the three methods of {@link ExpandViewEntity}
 *
 */
public class ExpandView<T extends ExpandViewEntity> extends LinearLayout {

    /**
     * the entities implementing ExpandViewEntity; the father menu titles are always on the left
     */
    private List<T> fatherList;
    // -------------------------------------------
    private ListView mListView;                            // in case ,only one list
    private ExpandOneAdapter<T> adapter = null;
    /**
     * A value of -1 means no father is selected; it is set by setData(list, defaultSel),
     * setDefaultSelect or a left click.
     */
    private int leftSelect = -1;                // the position of left list selected

    // input
    private int width;
    private int height;
    private Context context;
    private String defaultText = "";

    //position
    private boolean isRight = true;                //position of image
    /**
     * Decided in setData by scanning for the first entry with a son; one such entry is enough.
     */
    private boolean isTwo = false;                // true when some item has children (two lists)
    private Integer draw;                        // image resource id

    // in case two list ,the regionListView and the ListView2
    private ListView regionListView;
    private ExpandDoubleAdapterLeft<T> leftListViewAdapter;
    private ListView plateListView;
    private ExpandDoubleAdapterRight<T> plateListViewAdapter;
    /**
     * The father whose sons the right list shows; it stays null until a left click or
     * setDefaultSelect picks a father with sons.
     */
    private T childrenItem;                    // some children

    public ExpandView(Context context, String defaultText, int res) {
        super(context);
        // Boxed from an int, so getDraw never returns null for views built by this constructor.
        this.draw = res;
        this.context = context;
        this.defaultText = defaultText;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    /**
     * leftSelect is set first so a first single-list build can highlight it.
     */
    public void setData(List<T> fatherList, int defaultSel) {
        this.leftSelect = defaultSel;
        setData(fatherList);
    }

    public void setData(List<T> fatherList) {
        this.fatherList = fatherList;
        // plateListViewAdapter exists only after a two-list build. Single-list views therefore
        // rebuild on each call, removing old children first, while two-list views just refresh.
        if (null == plateListViewAdapter) {
            for (int i = 0; i < fatherList.size(); i++) {
                if (fatherList.get(i).getSonCount() > 0) {
                    isTwo = true;
                    break;
                }
            }
            this.removeAllViews();
            if (isTwo) {
                initDouble(fatherList);
            } else {
                initOne(fatherList);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    private void notifyDataSetChanged() {
        if (null != leftListViewAdapter) {
            // Invalidating and then notifying makes both lists redraw from their adapters.
            leftListViewAdapter.notifyDataSetInvalidated();
            leftListViewAdapter.notifyDataSetChanged();
        }
        if (null != plateListViewAdapter) {
            plateListViewAdapter.notifyDataSetInvalidated();
            plateListViewAdapter.notifyDataSetChanged();
        }
    }

    public Integer getDraw() {
        return draw;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setIsRight(boolean b) {
        this.isRight = b;
    }

    public String getDefaultText() {
        return defaultText;
    }

    private void initOne(final List<T> fatherList) {
        adapter = new ExpandOneAdapter<T>(context, fatherList, R.drawable.expand_tab_choose_item);

        // Highlights the default father, or none when the value is -1.
        adapter.setSelectedPosition(leftSelect);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_expand_pop_only, this, true);
        setBackgroundColor(getResources().getColor(R.color.white));
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(adapter);
        // The listener stays registered and caps the list height on each layout pass.
        ViewTreeObserver vto = mListView.getViewTreeObserver();
        OnMyGlobalLayout listener = new OnMyGlobalLayout();
        vto.addOnGlobalLayoutListener(listener);

        adapter.setOnItemClickListener(new ExpandOneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Records the click so the adapter highlights it; every click here counts as a
                // father choice, since this list has no sons.
                leftSelect = position;
                adapter.setSelectedPosition(position);
                if (mOnSelectListener != null) {
                    mOnSelectListener.onFatherSelect(position, fatherList.get(position).getFatherTitle());
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel the same way; 7 dp at density 1.5 gives 11 px.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initDouble(final List<T> fatherList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_expand_pop_double, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);
        setBackgroundColor(getResources().getColor(R.color.white));
        leftListViewAdapter = new ExpandDoubleAdapterLeft<T>(context, fatherList);
        regionListView.setAdapter(leftListViewAdapter);

        // Starts with childrenItem, which is still null on the first build, so the right list gets
        // its content only after a father is chosen.
        plateListViewAdapter = new ExpandDoubleAdapterRight<T>(context, childrenItem);
        plateListView.setAdapter(plateListViewAdapter);

        leftListViewAdapter.setOnItemClickListener(new ExpandDoubleAdapterLeft.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The right list is refilled with the clicked father's sons before anything is
                // reported.
                if (null != plateListViewAdapter) {
                    leftSelect = position;
                    childrenItem = fatherList.get(leftSelect);
                    plateListViewAdapter.notifyDataSetChanged(position, childrenItem);
                }
                // Only a father without sons ends the choice; a father with sons just fills the
                // right list and waits for a son click.
                if (fatherList.get(position).getSonCount() == 0) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onFatherSelect(position, fatherList.get(position).getFatherTitle());
                    }
                }
            }
        });

        plateListViewAdapter.setOnItemClickListener(new ExpandDoubleAdapterRight.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnSelectListener != null) {
                    // The father reported is leftSelect, the last father chosen, and the son title
                    // comes from that father's entity.
                    mOnSelectListener.onSonSelect(leftSelect, fatherList.get(leftSelect).getFatherTitle(), position, fatherList.get(leftSelect).getSonTitle(position));
                }
            }
        });

    }

    /**
     * In single-list mode, or before a build, only leftSelect is stored. In two-list mode the left
     * list is highlighted and, if that father has sons, the right list is filled. leftPos must be
     * a valid index into fatherList.
     */
    public void setDefaultSelect(int leftPos) {
        this.leftSelect = leftPos;
        if (null != leftListViewAdapter) {
            leftListViewAdapter.setSelectedPosition(leftSelect);
            if (fatherList.get(leftPos).getSonCount() > 0) {
                childrenItem = fatherList.get(leftPos);
                plateListViewAdapter.notifyDataSetChanged(leftPos, childrenItem);
            }
        }
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Positions index fatherList and the chosen father's sons, and titles come from the entity
     * methods.
     */
    public interface OnSelectListener {
        public void onSonSelect(int fatherPos, String fatherTitle, int rightOfPosition, String rightOfTitle);

        public void onFatherSelect(int position, String title);
    }

    // limit the list height to the screen height minus 200dp
    class OnMyGlobalLayout implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {

            LayoutParams param = (LayoutParams) mListView.getLayoutParams();
            // Only a list as tall as the screen or taller is cut down. With a 1920 px screen at
            // density 3.0 it becomes 1920 - 600 = 1320 px, which is below the screen height, so
            // later passes leave it alone.
            if (param.height >= height) {
                param.height = height - dip2px(200);
                mListView.setLayoutParams(param);
            }
        }

    }

}
