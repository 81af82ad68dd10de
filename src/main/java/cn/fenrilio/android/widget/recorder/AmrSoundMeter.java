package cn.fenrilio.android.widget.recorder;

import android.media.MediaRecorder;

import java.io.File;

/**
 * AMR录音: MediaRecorder writes the microphone straight to an AMR file, and getAmplitude reads its
 * loudness as a level 0-8.
 */
public class AmrSoundMeter {

	private MediaRecorder mediaRecorder;
	private String path;

	/**
	 * 开始录音
	 *
	 * @param path AMR文件
	 */
	public void start(String path) {
		// The path is kept even if start fails, so stop still returns it.
		this.path = path;
		mediaRecorder = new MediaRecorder();
		try {
			// MediaRecorder must be set up in this order: source, format, encoder, file, prepare,
			// start. Any other order throws.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setOutputFile(path);
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			// Without the microphone (no RECORD_AUDIO permission) nothing is recorded.
			e.printStackTrace();
			// Released and nulled, so stop and getAmplitude treat the meter as not recording.
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * 停止录音
	 *
	 * @return AMR文件
	 */
	public String stop() {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// MediaRecorder refuses to stop when it has no audio yet, as after a very short press.
				e.printStackTrace();
			}
			// Released whether or not stop threw, so the microphone is always freed.
			mediaRecorder.release();
			mediaRecorder = null;
		}
		return path;
	}

	/**
	 * 音量等级 0-8 of the loudest sound since the last call; 0 when not recording.
	 *
	 * @return
	 */
	public double getAmplitude() {
		// getMaxAmplitude gives the peak since its previous call, so each poll sees only new
		// sound.
		return mediaRecorder == null ? 0 : SoundMeter.level(mediaRecorder.getMaxAmplitude());
	}

	public boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
