/*
 * Shows a list of items in a GridView, with an optional function slot held as a null entry at
 * index 0. createItem and deleteItem change the backing list, then let the subclass reconfigure
 * the grid and refresh the adapter, which reads that same list. The subclass picks the layout
 * orientation and draws the function slot and each item; clicks at position 0 of a function grid
 * go to onFunctionClick, all others to the item callbacks.
 */
package cn.fenrilio.android.widget.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.android_custom_widget_master.R;

import java.util.ArrayList;
import java.util.List;

public abstract class Album<T> extends LinearLayout implements AdapterView.OnItemLongClickListener,
																AdapterView.OnItemClickListener{
	
	private GridView gridView ;
	/**
	 * The same list backs the ArrayAdapter, so changes here show once notifyDataSetChanged runs.
	 */
	private List<T> views = new ArrayList<T>(); 
	
	private GridViewAdapter adapter ;
	
	private OnAlbumItemClickListener<T> onAlbumItemClickListener ;
	
	public Album(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initListener();
		initInfo();
	}
	
	private void initView(){
		// Called from the constructor, before a subclass's own fields are set, so it must not rely
		// on them.
		if(configureOrientation()){
			LayoutInflater.from(getContext()).inflate(R.layout.album_horizontal, this);
		} else {
			LayoutInflater.from(getContext()).inflate(R.layout.album_vertical, this);
		}
		gridView = (GridView) findViewById(R.id.photograph_grid_view);
	}
	
	private void initListener(){
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
	}
	
	private void initInfo(){
		// getView is overridden, so ArrayAdapter's own item layout is never inflated for the grid.
		adapter = new GridViewAdapter(getContext(), 1, views);
		gridView.setAdapter(adapter);
	}

	public void createItem(List<T> list){
		views.clear();
		// A null at index 0 stands for the function slot.
		if(isFunctionView()) views.add(null);
		views.addAll(list);
		notifyDataSetChanged();
	}
	
	public void createItem(T t){
		// Inserts first, just after the function slot if there is one.
		views.add(isFunctionView() ? 1 : 0, t);
		notifyDataSetChanged();
	}
	
	public void deleteItem(T t){
		// Removes only the first equal entry; deleteItem(null) would remove the function slot.
		views.remove(t);
		notifyDataSetChanged();
	}
	
	private void notifyDataSetChanged(){
        configureGridView(gridView, adapter);
		adapter.notifyDataSetChanged();
	}
	
	private class GridViewAdapter extends ArrayAdapter<T>{

		public GridViewAdapter(Context context, int textViewResourceId, List<T> views) {
			super(context, textViewResourceId,views);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// While isFunctionView is true, any null entry shows the function view, not only index
			// 0.
			return isFunctionView() && getItem(position) == null ? configureFunctionView() : configureItemView(position,convertView,parent,getItem(position));
		}
		
	}

	public void setOnAlbumItemClickListener(OnAlbumItemClickListener<T> onAlbumItemClickListener){
		this.onAlbumItemClickListener = onAlbumItemClickListener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Needs a listener set through setOnAlbumItemClickListener before the first click.
		if(isFunctionView() && position == 0)onAlbumItemClickListener.onFunctionClick(view);
		else onAlbumItemClickListener.onItemClick(adapter.getItem(position));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A long press on the function slot calls nothing but is still consumed.
		if(!isFunctionView() || position != 0)onAlbumItemClickListener.onItemLongClick(adapter.getItem(position));
		// Returning true keeps a long press from also counting as a click.
		return true;
	}
	
	 /**
     * 配置方向：true 为 horizontal，false 为 vertical
     */
	protected abstract boolean configureOrientation();
	
	protected abstract boolean isFunctionView();
	 
	protected abstract View configureFunctionView();
	
	 /**
     * 配置ItemView的内容
     * @param position
     * @param convertView
     * @param parent
     * @param t
     */
	protected abstract View configureItemView(int position, View convertView, ViewGroup parent, T t);
	
	/**
     * 配置GridView控件
     * @param gridView
     * @param adapter
     */
	protected abstract void configureGridView(GridView gridView, Adapter adapter);
	
	public interface OnAlbumItemClickListener<T>{
		  public void onFunctionClick(View view);    
          public void onItemClick(T t);
          public void onItemLongClick(T t);
	}
	
	
}
