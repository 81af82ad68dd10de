/*
 * An abstract chat input bar: it inflates its layout, and subclasses supply every icon, the emoji
 * list and the conversion of sent text. Clicks on the voice, emoji and more/send buttons reach
 * setChatCate through the ChatCate tag stored on each button. setChatCate hides every expansion
 * panel and then shows at most one. Touching the text box hides the panels and asks the listener
 * to show the keyboard. The listener must be set before any click or touch, because its methods
 * are called directly.
 */
package cn.fenrilio.android.widget.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.android_custom_widget_master.R;

import java.util.List;
import java.util.Map;

/**
 * 聊天控件
 */
public abstract class Chat extends LinearLayout implements View.OnClickListener, View.OnTouchListener, BrowViewPager.OnBrowClickListener{

	private EditText text;
	private ImageView writtenVoice;
	private ImageView brow;
	private ImageView moreSend;
	private View expand;
	private View expandMore;
	private BrowViewPager expandBrow;
	private ImageView expandAlbum;
	private ImageView expandCamera;
	private ImageView expandTape;
	
	//是否允许显示更多扩展项
	private boolean showMore = true;
	
	private OnChatItemClickListener onChatItemClickListener;

	/**
	 * 各项点击监听接口,点击聊天项的调用方法
	 */
	public interface OnChatItemClickListener{
		
		/**
		 * 关闭键盘注调用此方法
		 * 
		 * @param view
		 */
		public void closeKeyboard(View view);
		
		/**
		 * 打开键盘注调用此方法
		 * 
		 * @param view
		 */
		public void showKeyboard(View view);
		
		/**
		 * 点击发送按钮后注调用此方法,在这里 可以获取聊天内容
		 * 
		 * @param content
		 */
		public void onSend(String content);
		
		/**
		 * 点击相册按钮注调用此方法
		 */
		public void onAlbum();
		
		/**
		 * 点击照相按钮注调用此方法
		 */
		public void onCamera();
	}

	public Chat(Context context) {
		super(context);
		init();
	}

	public Chat(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * initView must run first, since the other two steps use the fields it fills. initInfo calls
	 * the abstract configure methods during construction, before a subclass's own field
	 * initializers have run, so those methods should not depend on subclass fields.
	 */
	private void init() {
		initView();
		initListener();
		initInfo();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.chat, this);
		text = (EditText) findViewById(R.id.chat_text);
		writtenVoice = (ImageView) findViewById(R.id.chat_written_voice);
		brow = (ImageView) findViewById(R.id.chat_brow);
		moreSend = (ImageView) findViewById(R.id.chat_more_send);
		expand = findViewById(R.id.chat_expand);
		expandMore = findViewById(R.id.chat_expand_more);
		expandBrow = (BrowViewPager) findViewById(R.id.chat_expand_brow);
		expandAlbum = (ImageView) findViewById(R.id.chat_expand_album);
		expandCamera = (ImageView) findViewById(R.id.chat_expand_camera);
		expandTape = (ImageView) findViewById(R.id.chat_expand_tape);
	}
	
	private void initListener(){
		writtenVoice.setOnClickListener(this);
		brow.setOnClickListener(this);
		moreSend.setOnClickListener(this);
		expandAlbum.setOnClickListener(this);
		expandCamera.setOnClickListener(this);
		text.setOnTouchListener(this);
		text.addTextChangedListener(new TextWatcher() {
			
			//保存文本
			private CharSequence temp;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//如果文本长度大于0 表示有文字
				//此时需要切换按钮为发送按钮
				if(temp.length() > 0){
					moreSend.setTag(ChatCate.SEND);
					moreSend.setImageResource(configureSendImage());
				//如果文本长度等于0 表示没有文字
				//此时需要切换按钮为更多按钮
				}else{
					moreSend.setTag(ChatCate.MORE);
					moreSend.setImageResource(configureMoreImage());
				}
			}
		});
	}
	
	private void initInfo(){
		text.setBackgroundResource(configureTextImage());
		// onClick casts these tags to ChatCate, so every button routed there needs one. The album
		// and camera buttons are handled by their id instead.
		writtenVoice.setTag(ChatCate.VOICE);
		writtenVoice.setImageResource(configureVoiceImage());
		brow.setTag(ChatCate.BROW);
		brow.setImageResource(configureBrowImage());
		moreSend.setTag(ChatCate.MORE);
		moreSend.setImageResource(configureMoreImage());
		expandAlbum.setImageResource(configureExpandAlbumImage());
		expandCamera.setImageResource(configureExpandCameraImage());
		expandTape.setImageResource(configureExpandTapeImage());
		// This view is passed as the emoji click listener, so each emoji pick arrives in
		// onBrowClick.
		expandBrow.loadBrows(configureBrows(), this);
	}
	
	public ImageView getExpandTape() {
		return expandTape;
	}

	/**
	 * 配置各项点击事件,当使用Chat 控件注实现此接口
	 * 
	 * @param onChatItemClickListener
	 */
	public void setOnChatItemClickListener(OnChatItemClickListener onChatItemClickListener) {
		this.onChatItemClickListener = onChatItemClickListener;
	}

	/*
	 * 
	 * 重置EditText的焦点状态
	 * 
	 */
	private void setEditTextFocusable() {
		// Turning focusability off and back on drops the text box's current focus while leaving it
		// focusable for later touches.
		text.setFocusable(false);
		text.setFocusableInTouchMode(false);
		text.setFocusable(true);
		text.setFocusableInTouchMode(true);
	}
	
	/**
	 * 聊天项枚举
	 */
	public enum ChatCate{
		
		//文字
		WRITTEN,
		
		//声音
		VOICE,
		
		//表情
		BROW,
		
		//更多
		MORE,
		
		//发送
		SEND;
	}
	
	/**
	 * 根据点击的聊天项设置样式
	 * 
	 * @param chatCate
	 * @param visible
	 */
	public void setChatCate(ChatCate chatCate , boolean visible){
		//隐藏所有扩展
		expand.setVisibility(GONE);
		// Hiding everything first means each call starts from no open panel. When visible is
		// false, as from onTouch with a null chatCate, the switch is skipped entirely; switching
		// on null would throw.
		expandTape.setVisibility(GONE);
		expandBrow.setVisibility(GONE);
		expandMore.setVisibility(GONE);
		expandBrow.setVisibility(GONE);
		if(visible){
			switch (chatCate) {
			case WRITTEN:
				//将文字|语音项切换为语音图标
				writtenVoice.setTag(ChatCate.VOICE);
				writtenVoice.setImageResource(configureVoiceImage());
				break;
			case VOICE:
				//将文字|语音项切换为文字图标
				writtenVoice.setTag(ChatCate.WRITTEN);
				writtenVoice.setImageResource(configureWrittenImage());
				expand.setVisibility(VISIBLE);
				expandTape.setVisibility(VISIBLE);
				break;
			case BROW:
				expand.setVisibility(VISIBLE);
				expandBrow.setVisibility(VISIBLE);
				break;
			case MORE:
				if(showMore){
					expand.setVisibility(VISIBLE);
					expandMore.setVisibility(VISIBLE);
				}else{
					// Returning here skips the icon reset and keyboard closing below, so with more
					// disabled the bar is left with every panel hidden.
					return;
				}
				break;
			case SEND:
				//发送内容
				onChatItemClickListener.onSend(stringFormatBy(Html.toHtml(text.getText())));
				//关闭键盘
				onChatItemClickListener.closeKeyboard(text);
				//清空聊天内容
				text.setText("");
				break;
			default:
				break;
			}
		}
		
		//如果语音扩展为隐藏状态则将文字|语音项切换为语音图标
		if(expandTape.getVisibility() == GONE){
			writtenVoice.setTag(ChatCate.VOICE);
			writtenVoice.setImageResource(configureVoiceImage());
		}
		
		//当扩展为显示状态时,将键盘关闭
		if(expand.getVisibility() == VISIBLE)
			onChatItemClickListener.closeKeyboard(text);
		
		//扩展为表情时,获取焦点
		if(expandBrow.getVisibility() == VISIBLE){
			text.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		//如果是相册项,调用onAlbum()接口方法
		if(v.getId() == R.id.chat_expand_album){
			onChatItemClickListener.onAlbum();
		//如果是拍照项,调用onCamera()接口方法
		}else if(v.getId() == R.id.chat_expand_camera){
			onChatItemClickListener.onCamera();
		}else{
			//首先重置EditText的焦点状态
			setEditTextFocusable();
			setEditTextFocusable();
			//再根据点击的选项设置样式
			setChatCate((ChatCate)v.getTag() , true);
		}
	}
	
	/**
	 * 当点击EditText 内容框时触发
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//隐藏所有扩展项
		setChatCate(null , false);
		//将文本框获取焦点
		v.requestFocus();
		//打开键盘
		onChatItemClickListener.showKeyboard(v);
		// Returning false lets the EditText still handle the touch itself, for example to place
		// the cursor.
		return false;
	}

	@Override
	public void onBrowClick(String key ,int value) {
		// The resource id travels as the img src: value 7 becomes src '7', and the ImageGetter
		// parses it back to 7 to load the drawable.
		text.getText().append(Html.fromHtml("<img src='" + value +"'/>", new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {
				int id = Integer.parseInt(source);
				Drawable d = getResources().getDrawable(id);
				// Bounds set to the intrinsic size give the inserted image a size within the text.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		}, null));
	}
	
	/**
	 * 隐藏文字|语音项图标
	 */
	public void hideWrittenVoice(){
		// A 0×0 size hides the icon while leaving it in the layout. Clearing showMore also makes a
		// later MORE click open nothing.
		LayoutParams layoutParams = new LayoutParams(0 , 0);
		writtenVoice.setLayoutParams(layoutParams);
		showMore = false;
	}
	
	/**
	 * 获取表情集合 Map 的 key 为 表情名称 , value 为 表情资源ID
	 * 
	 * @return
	 */
	protected abstract List<Map<String , Integer>> configureBrows();
	
	/**
	 * 表情图标
	 * @return
	 */
	protected abstract int configureBrowImage();
	
	/**
	 * 输入框背景
	 * 
	 * @return
	 */
	protected abstract int configureTextImage();
	
	/**
	 * 语言图标
	 * 
	 * @return
	 */
	protected abstract int configureVoiceImage();
	
	/**
	 * 文字图标
	 * 
	 * @return
	 */
	protected abstract int configureWrittenImage();
	
	/**
	 * 更多图标
	 * 
	 * @return
	 */
	protected abstract int configureMoreImage();
	
	/**
	 * 发送图标
	 * 
	 * @return
	 */
	protected abstract int configureSendImage();
	
	/**
	 * 配置相册图标
	 * 
	 * @return
	 */
	protected abstract int configureExpandAlbumImage();
	
	/**
	 * 配置拍照图标
	 * 
	 * @return
	 */
	protected abstract int configureExpandCameraImage();
	
	/**
	 * 语音图标
	 * 
	 * @return
	 */
	protected abstract int configureExpandTapeImage();
	
	/**
	 * 当点击发送时调用此方法 , 控件在EditText 的文本数据保存成 String 文本 ,此时应该将该 String 转化成原始数据
	 * 
	 * @param string
	 * @return
	 */
	protected abstract String stringFormatBy(String string);
	
	/**
	 * 在向会话框发送图片时将图片转换成 String 类型保存,转换的 String 类型需要使用此方法格式化成 String 类型添加到 EditText 文本框中
	 * 
	 * @param imgs
	 * @return
	 */
	public abstract String htmlFormatBy(String imgs);
	
	/**
	 * 清空输入框并设置提示文字
	 * @param str
	 */
	public void setEditTextHint(String str){
		// Clearing the text runs the TextWatcher, so the button returns to MORE before the hint is
		// shown.
		text.setText("");
		text.setHint(str);
	}
}
