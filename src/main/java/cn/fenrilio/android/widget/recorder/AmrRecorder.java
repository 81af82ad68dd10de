/*
 * A press-and-hold voice recorder widget that can also play back its result. A view passed to
 * bindingView drives it through touch: pressing starts recording to the path from
 * configureFilePath, a one-minute TimeCount and a 300 ms volume poll; releasing either discards a
 * recording under about one second or reports the stopped file. Once a recording is kept,
 * isFinishRecord turns later presses into play, pause and resume on one shared MediaPlayer, until
 * deteteRecord deletes the file and clears that flag. Every event is reported to the single
 * OnVoiceRecordListener, when one is set.
 */
package cn.fenrilio.android.widget.recorder;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenrilio.android.widget.util.ToastUtil;

import com.example.android_custom_widget_master.R;

import java.io.IOException;

public abstract class AmrRecorder extends LinearLayout {
	// 小于1秒提示语音太短
	private static long minMillis = 1000;
	/**
	 * Maximum recording length; when it runs out, TimeCount stops and reports the recording by
	 * itself.
	 */
	private static long countMillis = 1000 * 60;

	private ImageView status, volume;
	private TextView hint;

	private AmrSoundMeter soundMeter;
	private boolean isStart = false;
	private TimeCount timeCount = null;
	private boolean isTimeout = false;
	/**
	 * Remaining time from the last onTick; ACTION_UP compares it with countMillis minus minMillis
	 * to judge how long the press lasted.
	 */
	private long millisUntilFinish = countMillis;
	private Handler mHandler = new Handler();
	private static final int POLL_INTERVAL = 300;
	private OnVoiceRecordListener onVoiceRecordSuccessListener;
	/**
	 * While true, presses control playback instead of starting a new recording.
	 */
	private boolean isFinishRecord = false;
	private Context context;

	private MediaPlayer mMediaPlayer = new MediaPlayer();

	private boolean isPause = false;

	/**
	 * Reposts itself every POLL_INTERVAL ms so the volume icon follows the sound level until
	 * stopRecord removes it.
	 */
	private Runnable mPollTask = new Runnable() {
		@Override
		public void run() {
			double amp = soundMeter.getAmplitude();
			setVolume(amp);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		}
	};

	public AmrRecorder(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AmrRecorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		soundMeter = new AmrSoundMeter();
		// 初始化计数器
		this.timeCount = new TimeCount(countMillis, minMillis);

		LayoutInflater.from(getContext()).inflate(R.layout.amr_recorder, this);
		status = (ImageView) this.findViewById(R.id.recorder_status);
		volume = (ImageView) this.findViewById(R.id.recorder_volume);
		hint = (TextView) this.findViewById(R.id.recorder_hint);
	}

	public void bindingView(View view) {
		view.setOnTouchListener(new OnTouchListener() {
			private int[] location = new int[2];

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (isFinishRecord) {
						if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
							if (onVoiceRecordSuccessListener != null) {
								onVoiceRecordSuccessListener.onVoicePause();
							}
							// 暂停播放
							mMediaPlayer.pause();
							isPause = true;
						} else {// 没有播放
							if (isPause) {// 处于暂停状态
								if (onVoiceRecordSuccessListener != null) {
									onVoiceRecordSuccessListener.onVoiceContinue();
								}
								// 从暂停状态播放
								mMediaPlayer.setOnCompletionListener(playFinishLis);
								mMediaPlayer.start();
							} else {// 第1次播放
								playMusic(configureFilePath(), playFinishLis);
								if (onVoiceRecordSuccessListener != null) {
									onVoiceRecordSuccessListener.onVoicePlay();
								}
							}
						}
					} else {// 录音
						// Reset before each recording so a value left from the previous press
						// cannot make this one look long enough.
						millisUntilFinish = countMillis;
						isTimeout = false;
						isStart = startRecord(configureFilePath());
						timeCount.start();
						v.getLocationInWindow(location);
						if (onVoiceRecordSuccessListener != null) {
							onVoiceRecordSuccessListener.onVoiceBeginRecord(mMediaPlayer);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					timeCount.cancel();
					// If onFinish already stopped and reported the recording at the one-minute
					// mark, the release has nothing left to do.
					if (!isTimeout) {
						// With 60000 and 1000 this holds until a tick reports under 59000 ms left,
						// so a release within about a second of the press counts as too short.
						if (millisUntilFinish >= countMillis - minMillis) {// 语音太短
							stopRecord();
							ToastUtil.Show(context, "语音太短！");
							deteteRecord();
							if (onVoiceRecordSuccessListener != null) {
								onVoiceRecordSuccessListener.onVoiceShort();
							}
						} else {
							if (isStart) {
								if (onVoiceRecordSuccessListener != null) {
									onVoiceRecordSuccessListener.onVoiceRecordSuccess(stopRecord());
								}
								isFinishRecord = true;
							}
							isStart = false;
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// A gesture taken away while recording drops the recording, as a too short one is.
					if (!isFinishRecord) {
						timeCount.cancel();
						stopRecord();
						deteteRecord();
					}
					break;
				}
				// Returning true for the down event keeps the up and cancel events of the same
				// gesture coming to this listener.
				return true;
			}
		});
	}

	public abstract String configureFilePath();

	public boolean startRecord(String filePath) {
		soundMeter.start(filePath);
		setVisibility(View.VISIBLE);
		status.setImageResource(R.drawable.recorder_status_record);
		volume.setVisibility(View.VISIBLE);
		hint.setText(R.string.recorder_begining);
		hint.setBackgroundColor(Color.TRANSPARENT);

		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		// Always returns true, so isStart is set on every recording press.
		return true;
	}

	public String stopRecord() {
		if (mPollTask != null)
			mHandler.removeCallbacks(mPollTask);
		// Hides the whole widget; startRecord makes it visible again.
		setVisibility(View.GONE);
		// This string is what the success callback receives as the file path.
		return soundMeter.stop();
	}

	public boolean deteteRecord() {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
		// Clearing both flags makes the next press record anew instead of playing the old file.
		isFinishRecord = false;
		isPause = false;
		return soundMeter.deleteFile(configureFilePath());
	}

	private void setVolume(double signalEMA) {
		// Truncates the amplitude: 0 and 1 give level 1, 2 to 7 give their own level, and anything
		// else gives level 8; for example 3.9 shows level 3.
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

	/**
	 * 计时器
	 */
	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			if (isStart) {
				// isTimeout, set below, lets the following ACTION_UP skip its own stop and report.
				isFinishRecord = true;
				String filePath = stopRecord();
				if (onVoiceRecordSuccessListener != null) {
					onVoiceRecordSuccessListener.onVoiceRecordSuccess(filePath);
				}
				isTimeout = true;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			millisUntilFinish = millisUntilFinished;
			// Shows the countdown once whole seconds left drop to 10: 10999 ms gives 10 - 1 = 9
			// and shows 10, while 11000 ms gives 10 and leaves the hint unchanged.
			if (millisUntilFinished / 1000 - 1 <= 9)
				hint.setText(millisUntilFinished / 1000 + "秒后发送");
		}
	}

	/**
	 * 播放音乐
	 * 
	 * @param path
	 * @param lis
	 */
	public MediaPlayer playMusic(String path, MediaPlayer.OnCompletionListener lis) {
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			// reset lets the player take a new source whatever state it was left in; any failure
			// here is only printed and the player is still returned.
			mMediaPlayer.reset();// 把各项参数恢复到初始状态
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepare(); // 进行缓冲
			mMediaPlayer.start(); // 开始播放

			if (lis != null) {
				mMediaPlayer.setOnCompletionListener(lis); // 注册一个监听器
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMediaPlayer;
	}

	/**
	 * Gives the length in whole seconds, truncated (4500 ms gives 4), or 0 for a null or empty
	 * path or a caught exception; it shares mMediaPlayer, so it resets whatever that player held.
	 */
	public int getMp3Duration(String mp3Path) {
		int duration = 0;
		if (mp3Path != null && !mp3Path.equals("")) {
			try {
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(mp3Path);
				mMediaPlayer.prepare();
				duration = mMediaPlayer.getDuration() / 1000;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return duration;
	}

	private class OnVoiceFinish implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (onVoiceRecordSuccessListener != null) {
				onVoiceRecordSuccessListener.onVoivePlayFinish();
			}
			// Clearing isPause makes the next press play the file from the start rather than
			// resume.
			isPause = false;
		}
	}

	private OnVoiceFinish playFinishLis = new OnVoiceFinish();

	public void setOnVoiceRecordSuccessListener(OnVoiceRecordListener onVoiceRecordSuccessListener) {
		this.onVoiceRecordSuccessListener = onVoiceRecordSuccessListener;
	}

	public interface OnVoiceRecordListener {
		void onVoiceRecordSuccess(String filePath);

		/**
		 * 开始录音时调用
		 */
		void onVoiceBeginRecord(MediaPlayer mp);

		/**
		 * 语音太短时调用
		 */
		void onVoiceShort();

		/**
		 * 播放完成时调用
		 */
		void onVoivePlayFinish();

		void onVoicePlay();

		void onVoicePause();

		void onVoiceContinue();
	}
}
