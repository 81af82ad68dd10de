package cn.fenrilio.android.widget.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音: the microphone's 16-bit mono PCM goes into a raw file, and every POLL_INTERVAL ms the volume
 * of what came in is sent to the Handler as a level 0-8 (Message.what). The conversion gives the raw
 * file a WAV header, so MediaPlayer can play it.
 */
public class SoundMeter {

	/**
	 * 16-bit mono at 8000 Hz is 16000 bytes per second. The WAV header below depends on these same
	 * values.
	 */
	private static final int SAMPLE_RATE = 8000;
	private static final int POLL_INTERVAL = 100;

	private AudioRecord audioRecord;
	private OutputStream out;
	private Handler handler;
	private String rawPath;
	/**
	 * Room for two poll intervals, so a late poll still takes what came in meanwhile.
	 */
	private short[] buffer = new short[SAMPLE_RATE * 2 * POLL_INTERVAL / 1000];

	/**
	 * Runs on the Handler's thread and posts itself again until stop removes it.
	 */
	private Runnable poll = new Runnable() {
		@Override
		public void run() {
			// Non-blocking, so the Handler's thread never waits on the microphone. It returns what
			// is ready, up to buffer.length.
			int read = audioRecord.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
			if (read > 0) {
				// Two bytes per sample, little-endian, as WAV PCM data requires.
				ByteBuffer bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN);
				double sum = 0;
				for (int i = 0; i < read; i++) {
					bytes.putShort(buffer[i]);
					// The sum is kept as a double because the squares overflow int: 1600 × 32767²
					// is about 1.7e12.
					sum += (double) buffer[i] * buffer[i];
				}
				try {
					out.write(bytes.array());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The level comes from the root mean square of this batch only.
				handler.sendEmptyMessage(level(Math.sqrt(sum / read)));
			}
			// The poll reposts even when nothing was read, so polling keeps going until stop.
			handler.postDelayed(this, POLL_INTERVAL);
		}
	};

	/**
	 * 音量等级 0-8: a tenth of the amplitude's decibels, e.g. 3000 gives 6 and the loudest, 32767,
	 * gives 8.
	 *
	 * @param amplitude 0 to 32767
	 * @return
	 */
	static int level(double amplitude) {
		// This is 20·log10 decibels divided by ten. An amplitude of 0 makes log10 return negative
		// infinity, which Math.max turns into level 0.
		return (int) Math.min(8, Math.max(0, 2 * Math.log10(amplitude)));
	}

	/**
	 * 开始录音
	 *
	 * @param rawPath 原始文件
	 * @param handler 接收音量等级
	 */
	public void startRecording(String rawPath, Handler handler) {
		this.rawPath = rawPath;
		this.handler = handler;
		try {
			out = new BufferedOutputStream(new FileOutputStream(rawPath));
			// The buffer is at least one second (16000 bytes), which is well beyond one 100 ms
			// poll gap. If getMinBufferSize reports an error as a negative value, the 16000 still
			// stands.
			int size = Math.max(SAMPLE_RATE * 2, AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT));
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			audioRecord.startRecording();
			// The first poll comes one interval after recording starts.
			handler.postDelayed(poll, POLL_INTERVAL);
		} catch (Exception e) {
			// Without the microphone (no RECORD_AUDIO permission) the raw file stays empty.
			e.printStackTrace();
		}
	}

	/**
	 * 停止录音
	 *
	 * @return 原始文件
	 */
	public String stop() {
		// Callbacks are removed first, so no poll runs against the released AudioRecord below.
		handler.removeCallbacks(poll);
		if (audioRecord != null) {
			// AudioRecord.stop throws unless recording actually started.
			if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				audioRecord.stop();
			}
			audioRecord.release();
			audioRecord = null;
		}
		try {
			if (out != null) {
				// Closing flushes the BufferedOutputStream. Without it, the tail of the PCM would
				// stay in memory.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		out = null;
		return rawPath;
	}

	/**
	 * 转换成可播放的文件: the raw PCM with a 44-byte WAV header in front. Runs after stop, off the UI
	 * thread.
	 *
	 * @param rawPath 原始文件
	 * @param targetPath 转换后的文件
	 */
	public void stopRecordingAndConvertFile(String rawPath, String targetPath) {
		File raw = new File(rawPath);
		// An int holds files up to 2 GiB, about 37 hours at 16000 bytes per second.
		int length = (int) raw.length();
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size is the file minus 8 bytes, which is 36 plus the data. The fmt fields are
		// PCM (1), mono, 8000 Hz, 16000 bytes/s, 2-byte blocks and 16 bits. Example: 10 s of raw
		// audio is 160000 bytes, giving a RIFF size of 160036 and a 160044-byte file.
		header.put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(length);
		try {
			OutputStream target = new FileOutputStream(targetPath);
			target.write(header.array());
			InputStream in = new FileInputStream(raw);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				target.write(buffer, 0, n);
			}
			in.close();
			target.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
