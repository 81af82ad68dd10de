/*
 * Abstract LinearLayout that records a voice clip while a bound view is held down, shows a volume
 * icon and a countdown hint during recording, then converts the clip and plays it back on later
 * presses. The touch listener from bindingView starts SoundMeter and a 60-second TimeCount on
 * press; either the release or the timer's onFinish stops SoundMeter, reports the raw path and
 * starts a background conversion into configureFileMainPath. The flags isStart, isAutoSend and
 * isFinish, and the static millisUntilFinish, are shared by the listener and the timer to decide
 * which of them ends the recording. deleteVoice removes both files and returns the widget to
 * recording mode.
 */
package cn.fenrilio.android.widget.recorder;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenrilio.android.widget.util.ToastUtil;
import cn.fenrilio.android.widget.util.UtilData;

import com.example.android_custom_widget_master.R;

import java.io.File;

public abstract class Recorder extends LinearLayout{

	private Context context;
	private ImageView status,volume;
	private Handler micHandle;
	private SoundMeter	soundMeter;
	private TextView hint;
	/**
	 * Static, so the remaining time written by onTick is shared by every Recorder instance;
	 * minMillis is the shortest clip kept and countMillis the longest.
	 */
	private static long minMillis=1000,millisUntilFinish=60 * 1000L,countMillis=60 * 1000L;
	private boolean isStart = false;
	private TimeCount timeCount = null;
	private boolean isAutoSend = false;
	private boolean isFinish = false;
	private OnVoiceRecordSuccessListener onVoiceRecordSuccessListener;
	private boolean isPlay=false;
	private MediaPlayer mMediaPlayer=new MediaPlayer();
 
	public Recorder(Context context) {
		super(context);
		this.context=context;
		initView();
	}

	public Recorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {

		// SoundMeter is given this handler in startRecord, and each message's what value becomes
		// the volume icon level; the handler runs on the looper of the thread that built the view.
		micHandle=new Handler(){
			public void handleMessage(Message msg) {
				setVolume(msg.what);
			};
		};
		soundMeter=new SoundMeter();
		// Counts 60 s down in 1 s ticks; the same timer object is restarted for each recording.
		timeCount=new TimeCount(countMillis,(long)1E3);
		LayoutInflater.from(getContext()).inflate(R.layout.recorder, this);
		status = (ImageView) findViewById(R.id.recorder_status);
		volume = (ImageView) findViewById(R.id.recorder_volume);
		hint = (TextView) findViewById(R.id.recorder_hint);
	}


	/**
	 * 绑定按钮:长按录音
	 * @param view 绑定的按钮
	 */
	public void bindingView(View view){
		view.setOnTouchListener(new OnTouchListener() {
			int[] location = new int[2];
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Once a clip exists, a press plays the converted file instead of recording
					// again, until deleteVoice clears isFinish.
					if(isFinish){
						if(onVoiceRecordSuccessListener!=null)
							onVoiceRecordSuccessListener.onVoicePlay();
						playMusic(configureFileMainPath(), playFinishLis);
						isPlay=true;
					}else{
						isStart = true;
						isAutoSend = false;
						isStart = startRecord(configureFilePath());
						timeCount.start();
						v.getLocationInWindow(location);
					}
					break;
				case MotionEvent.ACTION_UP:
					timeCount.cancel();
					// Less than minMillis counted down means the clip is too short: with
					// countMillis 60000 and minMillis 1000, a last tick of 59500 remaining is >=
					// 59000, so the raw file is deleted.
					if(millisUntilFinish>=countMillis-minMillis){
						UtilData.INSTANCE.deleteFile(new File(stopRecord()));
						ToastUtil.Show(context, "语音太短！");
					}else{
						// When the timer has already ended the recording, isAutoSend is set and
						// the release has nothing left to stop.
						if (!isAutoSend) {
							if (isStart) {
								String fileName=stopRecord();
								// The listener is called here and in onFinish without a null
								// check, so it must be set before a recording can finish.
								onVoiceRecordSuccessListener.onVoiceRecordSuccess(fileName);
								startFormat(fileName);
								isFinish=true;
							}
							isStart = false;
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// A gesture taken away while recording drops the recording, as a too short one is.
					if(!isFinish){
						timeCount.cancel();
						UtilData.INSTANCE.deleteFile(new File(stopRecord()));
					}
					break;

				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * 载入到MediaPlayer对象中播放，并返回对象
	 * @param fileFullName 文件全路径名
	 * @param lis 播放完毕监听 null为无监听
	 * @return
	 */
	public MediaPlayer playMusic(String fileFullName,MediaPlayer.OnCompletionListener lis){
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			// reset returns the shared player to its idle state so a new data source can be set;
			// prepare blocks until the file is ready.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(fileFullName);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			if(lis!=null)
				mMediaPlayer.setOnCompletionListener(lis);
		} catch (Exception e) {
			// A failure is only printed, and the same player is still returned to the caller.
			e.printStackTrace();
		}
		return mMediaPlayer;
	}
	
	/**
	 * 开始转换
	 */
	private void startFormat(final String rawPath){
		// The conversion runs off the main thread and writes to configureFileMainPath(), passed in
		// as params[0]; onPostExecute runs on the main thread and reports that converted path, not
		// the raw one.
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				soundMeter.stopRecordingAndConvertFile(rawPath,params[0]);
				return params[0];
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(onVoiceRecordSuccessListener!=null)
					onVoiceRecordSuccessListener.onFormatFinish(result);
			}
		}.execute(configureFileMainPath());
	}

	public void deleteVoice(){
		if(mMediaPlayer.isPlaying())
			mMediaPlayer.stop();
		isFinish=false;
		// Resetting the shared countdown value means the next release is judged against a full 60
		// s again.
		millisUntilFinish=countMillis;
		UtilData.INSTANCE.deleteFile(new File(configureFilePath()));
		UtilData.INSTANCE.deleteFile(new File(configureFileMainPath()));
		if(onVoiceRecordSuccessListener!=null)
			onVoiceRecordSuccessListener.onVoiceDelete();
	}

	public boolean startRecord(String fileName) {
		soundMeter.startRecording(fileName,micHandle);
		setVisibility(View.VISIBLE);
		status.setImageResource(R.drawable.recorder_status_record);
		volume.setVisibility(View.VISIBLE);
		hint.setText(R.string.recorder_begining);
		hint.setBackgroundColor(Color.TRANSPARENT);
		// Always reports success; the touch listener stores the result in isStart.
		return true;
	}
	public String stopRecord() {
		// Every caller uses the string returned by SoundMeter as the raw file's path, either to
		// delete it or to convert it.
		setVisibility(View.GONE);
		return soundMeter.stop();
	}
	
	private MediaPlayer.OnCompletionListener playFinishLis=new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if(onVoiceRecordSuccessListener!=null)
				onVoiceRecordSuccessListener.onVoivePlayFinish();
		}
	};

	// 音量大小的图标随音量的改变而改变
	private void setVolume(double signalEMA) {
		// The level is truncated to int: 0 and 1 share the lowest icon, 2 to 7 each have their own
		// icon, and 8 or more, or any negative value, fall to the loudest icon.
		switch ((int) signalEMA) {
		case 0:
		case 1:
			volume.setImageResource(R.drawable.recorder_volume_1);
			break;
		case 2:
			volume.setImageResource(R.drawable.recorder_volume_2);
			break;
		case 3:
			volume.setImageResource(R.drawable.recorder_volume_3);
			break;
		case 4:
			volume.setImageResource(R.drawable.recorder_volume_4);
			break;
		case 5:
			volume.setImageResource(R.drawable.recorder_volume_5);
			break;
		case 6:
			volume.setImageResource(R.drawable.recorder_volume_6);
			break;
		case 7:
			volume.setImageResource(R.drawable.recorder_volume_7);
			break;
		default:
			volume.setImageResource(R.drawable.recorder_volume_8);
			break;
		}
	}

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Reaching 60 s ends the recording here exactly as a release would; isAutoSend then
			// tells the later ACTION_UP not to stop it again.
			if (isStart) {
				String fileName=stopRecord();
				onVoiceRecordSuccessListener.onVoiceRecordSuccess(fileName);
				startFormat(fileName);
				isFinish=true;
			}
			isAutoSend = true;
		}
		@Override
		public void onTick(long millisUntilFinished) {
			Recorder.millisUntilFinish=millisUntilFinished;
			// The countdown shows only in the last seconds: 10999 ms gives 10 - 1 = 9, so the hint
			// reads 10; 11000 ms gives 11 - 1 = 10 and the hint is left as it is.
			if (((millisUntilFinished / 1000) - 1) <= 9) {
				hint.setText((millisUntilFinished / 1000) + "秒后自动停止录音并保存");
			}
		}
	}
	
	/**
	 *  转换后的文件路径（用于播放）
	 * @return
	 */
	public abstract String configureFileMainPath();
	
	/**
	 *  录音原始文件路径
	 * @return
	 */
	public abstract String configureFilePath();
	
	/**
	 * 语音录取监听
	 * @param onVoiceRecordSuccessListener
	 */
	public void setOnVoiceRecordSuccessListener(
			OnVoiceRecordSuccessListener onVoiceRecordSuccessListener) {
		this.onVoiceRecordSuccessListener = onVoiceRecordSuccessListener;
	}
	public interface OnVoiceRecordSuccessListener{
		public abstract void onVoiceRecordSuccess(String filePath);
		public abstract void onVoiceDelete();
		public abstract void onVoicePlay();
		public abstract void onVoivePlayFinish();
		public abstract void onFormatFinish(String filePath);
	}
}
