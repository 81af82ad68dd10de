package cn.fenrilio.android.widget.contacts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenrilio.android.widget.util.StringHelper;

import com.example.android_custom_widget_master.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人控件
 *
 * @param <T>
 */
public abstract class Contacts<T> extends RelativeLayout 
						implements ContactsSideBar.OnLetterTouchListener , 
						ExpandableListView.OnChildClickListener , 
						AdapterView.OnItemLongClickListener {
	
	//存储对象的 map , key 为 标识字符 value 为模板对象
	private Map<String, List<T>> groups = new HashMap<String, List<T>>();
	//存储标识字符
	private List<String> letters = new ArrayList<String>();
	
	//侧边栏对应的显示的标识字符串数组
	private String[] texts;
	//显示当前点击字母的文本框
	private TextView text;
	//显示联系人内容的ListView
	private ExpandableListView listView;
	//ListView 的侧边栏
	private ContactsSideBar sideBar;
	//联系人适配器
	private ContactsAdapter adapter;
	//单选监听
	private OnItemClickListener<T> onItemClickListener;
	//联系人集合
	private List<T> listInfo;
	//最近一次分组的序号
	private int grouping;
	
	/**
	 * 联系人每一个 ITEM 的单击事件监听
	 *
	 * @param <T>
	 */
	public interface OnItemClickListener<T>{
		
		/**
		 * ITME 的单击事件
		 * 
		 * @param t
		 */
		void onItemClick(T t);
		
		/**
		 * ITEM 头部的单击事件
		 * 
		 * @param t
		 */
		void onHeadClick(T t);
		
		/**
		 * ITEM 的长按事件
		 * 
		 * @param t
		 */
		void onItemLongClick(T t);
	}

	public Contacts(Context context) {
		super(context);
		init();
	}

	public Contacts(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		initView();
		initListener();
		initInfo();
	}
	/**
	 * 自动加载控件
	 */
	private void initView(){
		// The three views pass through the configure hooks, which may style or replace them;
		// whatever they return is stored and used from then on.
		LayoutInflater.from(getContext()).inflate(R.layout.contacts, this);
		listView = configureListView((ExpandableListView) findViewById(R.id.contacts_list_view));
		sideBar = configureSideBar((ContactsSideBar) findViewById(R.id.contacts_side_bar));
		text = configureTextView((TextView) findViewById(R.id.contacts_text));
	}
	/**
	 * 加载监听
	 */
	private void initListener(){
		sideBar.setOnLetterTouchListener(this);
		listView.setOnChildClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	/**
	 * 加载数据
	 */
	private void initInfo(){
		//获取分组数据
		texts = configureTexts();
		//为侧边栏设置标识字符串数组
		sideBar.setTexts(texts);
	}

	/**
	 * 显示联系人内容
	 * 
	 * @param list
	 */
	public void showItem(List<T> list){
		//保存当前数据内容,当程序需要修改时直接调用上一条数据更新内容
		listInfo = list;
		// The list is kept so notifyDataSetChanged can regroup it without a new argument.
		handleInfo(listInfo);
	}
	
	public List<T> getListInfo() {
		return listInfo;
		
	}
	/**
	 * 开启线程在另一个线程中完成数据的分组 handler 回应数据分组完成后开始显示数据
	 * 
	 * @param list
	 */
	private void handleInfo(final List<T> list) {
		// Each grouping fills maps of its own, handed over on this thread once done; one overtaken
		// by a later call is dropped, so no worker changes the maps the list reads.
		final int current = ++grouping;
		final Map<String, List<T>> groups = new HashMap<String, List<T>>();
		final List<String> letters = new ArrayList<String>();
		// The Handler is bound to the looper of the calling thread, so this must run on the UI
		// thread for the adapter to be set there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (current != grouping) return;
				Contacts.this.groups = groups;
				Contacts.this.letters = letters;
				//当数据分组完成后调用此方法
				adapter = new ContactsAdapter();
				listView.setAdapter(adapter);
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					listView.expandGroup(i);
				}
				listView.setClickable(true);
			}
		};
		
		//显示数据之前先将内容分组
		//当分组完成后才可以手动点击联系人
		listView.setClickable(false);
		//先清空之前的数据
		// The list lets go of the old adapter first, so no layout pass or letter touch reads the old
		// groups while the worker builds the new ones.
		listView.setAdapter((ExpandableListAdapter) null);
		this.groups.clear();
		this.letters.clear();
		
		//开启线程完成数据的分组,handler 回应数据完成后返回信息
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Groups are built letter by letter, so letters follows texts order, not data
				// order; for texts {"A","B","#"} and names starting B, A, Z, letters is [A, B, #].
				for (int i = 0; i < texts.length; i++) {
					for (T t : list) {
						String text = texts[i];
						try {
							//获取中文首字母
							if (text.equals(StringHelper.getPinYinHeadChar(checkAttribute(t)).substring(0, 1))) {
								if (!groups.containsKey(texts[i])) {
									//将标识字符加入到集合中,加入多少次那么 ListView 应该显示多少组
									letters.add(text);
									//初始化每个标识字符中的数据集合
									groups.put(text, new ArrayList<T>());
								}
								//将符合的数据添加到对应的标识字符数据集合
								groups.get(text).add(t);
							} else if (text.equals("#")) {
								// An item lands in "#" only if its initial matches no entry in
								// texts, so it never appears in two groups.
								boolean flag = true;
								for (int j = 0; j < texts.length; j++) {
									if (StringHelper.getPinYinHeadChar(checkAttribute(t)).substring(0, 1)
											.equals(texts[j])) {
										flag = false;
									}
								}
								if (flag) {
									if (!groups.containsKey("#")) {
										//将标识字符加入到集合中,加入多少次那么 ListView 应该显示多少组
										letters.add("#");
										//初始化每个标识字符中的数据集合
										groups.put("#", new ArrayList<T>());
									}
									//将符合的数据添加到对应的标识字符数据集合
									groups.get("#").add(t);
								}
							}
						} catch (Exception e) {
							// A failure for one item is printed and the loop goes on; that item is
							// simply left out.
							e.printStackTrace();
						}
					}
				}
				//数据分组完成后发送消息
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	/**
	 *  刷新数据使用此方法
	 *  
	 *  对上一次显示的数据重新分组显示
	 */
	public void notifyDataSetChanged(){
		handleInfo(listInfo);
	}
	
	/**
	 * 设置代表各个数据分类的标识字符
	 * 
	 * @return
	 */
	public abstract String[] configureTexts();
	
	/**
	 * 配置侧边栏 , 返回侧边栏
	 * 
	 * @return
	 */
	public abstract ContactsSideBar configureSideBar(ContactsSideBar sideBar);
	
	/**
	 * 配置用于显示当前选中关键字的文本框
	 * 
	 * @param textView
	 * @return
	 */
	public abstract TextView configureTextView(TextView textView);
	
	/**
	 * 校验字段,利用被传递的是是一个对象,但是内部的比较字段我们不知道,所以这里我们通过
	 * 让对象对比较字段进行校验,传递回校验后的字段来进行分组拼音转换
	 * 
	 * @param t
	 * @return
	 */
	public abstract String checkAttribute(T t);
	
	/**
	 * 配置ListView、每一个组的样式
	 * 
	 * @param groupPosition
	 * @param isExpanded
	 * @param convertView
	 * @param parent
	 * @param group
	 * @return
	 */
	public abstract View configureGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent,
			String group);
	
	/**
	 * 配置ListView、每一个ITEM条目的样式
	 * 
	 * @param groupPosition
	 * @param chlidPosition
	 * @param isLastChlid
	 * @param convertView
	 * @param parent
	 * @param onItemClickListener 
	 * @param t
	 * @return
	 */
	public abstract View configureChildView(int groupPosition, int chlidPosition, boolean isLastChlid , View convertView,
			ViewGroup parent , OnItemClickListener<T> onItemClickListener , T t);
	
	/**
	 * 配置ListView
	 * 
	 * @param listView
	 * @return
	 */
	public abstract ExpandableListView configureListView(ExpandableListView listView);

	@Override
	public void onLetterTouch(String text, int position) {
		this.text.setVisibility(VISIBLE);
		this.text.setText(text);
		// Letters with no contacts show in the overlay but do not scroll.
		if (letters.contains(text)) {
			listView.setSelectedGroup(letters.indexOf(text));
		}
	}

	@Override
	public void onActionUp() {
		text.setVisibility(GONE);
	}

	/**
	 * 为联系人设置每一个 ITEM 的点击事件使用此方法
	 * 
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// groupPosition indexes letters, whose string keys groups; the two always change together
		// in handleInfo.
		onItemClickListener.onItemClick(groups.get(letters.get(groupPosition)).get(childPosition));
		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		long packed = listView.getExpandableListPosition(position);
		if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) return false;
		int group = ExpandableListView.getPackedPositionGroup(packed);
		int child = ExpandableListView.getPackedPositionChild(packed);
		onItemClickListener.onItemLongClick(groups.get(letters.get(group)).get(child));
		return true;
	}
	
	/*
	 * 
	 * 适配器
	 * 
	 */
	class ContactsAdapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return letters.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(letters.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			//组默认全部展开
			if(!isExpanded){
				// Expanding on first draw keeps every group open; collapsed groups reopen when
				// drawn again.
				listView.expandGroup(groupPosition);
			}
			return configureGroupView(groupPosition, isExpanded, convertView, parent, letters.get(groupPosition));
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			return configureChildView(groupPosition, childPosition, isLastChild, convertView, parent, onItemClickListener, groups.get(letters.get(groupPosition)).get(childPosition));
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
	
}
