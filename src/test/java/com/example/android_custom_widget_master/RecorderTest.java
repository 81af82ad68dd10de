/*
 * Checks the two hold-to-talk recorders through touches on their bound views and the main looper's
 * clock. Robolectric's audio source is set where volume matters and cleared after each test.
 * canPlay registers a recorded file so the shadow player can open it. Each test compares
 * screen.heard, the ordered listener calls, with what a press of that length should give.
 * pressShortThenHoldPastSixty serves both recorders: a press too short to keep, then a hold that
 * runs past the limit.
 */
package com.example.android_custom_widget_master;

import static com.example.android_custom_widget_master.WidgetExample.canPlay;
import static com.example.android_custom_widget_master.WidgetExample.hold;
import static com.example.android_custom_widget_master.WidgetExample.idle;
import static com.example.android_custom_widget_master.WidgetExample.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The two hold-to-talk recorders: Recorder (PCM converted to WAV) and AmrRecorder. */
public class RecorderTest extends WidgetScreenCase {
    @After
    public void clear() {
        // The source lives in the shadow, not in the test, so it is cleared to keep the loud
        // samples out of later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recorderRecordsWhileHeldShowingTheVolumeThenConvertsAndPlaysBack() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Every sample is 30000, near a short's 32767 maximum, and the test expects this
                // to show as recorder_volume_8.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 30000);
                return sizeInShorts;
            }
        });
        View tape = screen.chat.getExpandTape();
        touch(tape, MotionEvent.ACTION_DOWN, 0.5f);
        idle(2000);
        assertEquals(View.VISIBLE, screen.recorder.getVisibility());
        ImageView volume = screen.recorder.findViewById(R.id.recorder_volume);
        assertEquals(R.drawable.recorder_volume_8, shadowOf(volume.getDrawable()).getCreatedFromResId());
        touch(tape, MotionEvent.ACTION_UP, 0.5f);

        assertTrue(AppDriver.waitUntil(() -> screen.heard.contains("recorder: converted voice.wav")));
        assertEquals(View.GONE, screen.recorder.getVisibility());
        File raw = new File(screen.recorder.configureFilePath());
        File wav = new File(screen.recorder.configureFileMainPath());
        assertTrue(raw.length() > 0);
        // The WAV is expected to be the raw PCM with a 44-byte header in front that begins with
        // RIFF.
        assertEquals(44 + raw.length(), wav.length());
        assertArrayEquals("RIFF".getBytes(), Arrays.copyOf(Files.readAllBytes(wav.toPath()), 4));

        canPlay(wav.getPath());
        // Once the file is converted, a press on the same pad plays it back rather than recording
        // again, as the expected log shows.
        hold(tape, 1500);
        assertEquals(Arrays.asList("recorder: recorded voice.pcm", "recorder: converted voice.wav", "recorder: play",
                "recorder: played"), screen.heard);
    }

    @Test
    public void recorderDiscardsAPressUnderASecondAndStopsItselfAtSixtySeconds() {
        pressShortThenHoldPastSixty(screen.chat.getExpandTape(), screen.recorder, "5秒后自动停止录音并保存");
        assertTrue(AppDriver.waitUntil(() -> screen.heard.contains("recorder: converted voice.wav")));
        assertEquals(Arrays.asList("recorder: recorded voice.pcm", "recorder: converted voice.wav"), screen.heard);
    }

    @Test
    public void amrRecorderRecordsWhileHeldThenPlaysPausesAndContinues() {
        hold(screen.amrButton, 2000);
        assertEquals(Arrays.asList("amr: begin", "amr: recorded voice.amr"), screen.heard);

        canPlay(screen.amrRecorder.configureFilePath());
        // Two short presses follow: the first starts playback and the second pauses it, so two
        // idle seconds later the last call heard is still the pause. A third press continues, and
        // the one-second file then finishes.
        hold(screen.amrButton, 100);
        hold(screen.amrButton, 100);
        idle(2000);
        assertEquals("amr: pause", screen.heard.get(screen.heard.size() - 1));
        hold(screen.amrButton, 100);
        idle(1000);
        assertEquals(Arrays.asList("amr: begin", "amr: recorded voice.amr", "amr: play", "amr: pause", "amr: continue",
                "amr: played"), screen.heard);
    }

    @Test
    public void amrRecorderDiscardsAPressUnderASecondAndStopsItselfAtSixtySeconds() {
        pressShortThenHoldPastSixty(screen.amrButton, screen.amrRecorder, "5秒后发送");
        // The half-second press still begins a recording before it is called too short. The long
        // hold begins again and saves voice.amr.
        assertEquals(Arrays.asList("amr: begin", "amr: too short", "amr: begin", "amr: recorded voice.amr"), screen.heard);
    }

    @Test
    public void recordersDropARecordingWhoseGestureIsTakenAway() {
        for (View button : Arrays.asList(screen.chat.getExpandTape(), screen.amrButton)) {
            touch(button, MotionEvent.ACTION_DOWN, 0.5f);
            idle(2000);
            touch(button, MotionEvent.ACTION_CANCEL, 0.5f);
            // Idling past sixty seconds after the cancel checks that no timer later stops and
            // saves the dropped recording.
            idle(61000);
        }
        // Only the amr begin is heard and no PCM file remains, so a cancel is followed by neither
        // a save nor a too-short call.
        assertFalse(new File(screen.recorder.configureFilePath()).exists());
        assertEquals(Arrays.asList("amr: begin"), screen.heard);
    }

    /**
     * Presses for half a second, which is discarded, then holds on: the hint counts the last seconds down, and at
     * sixty seconds the recorder stops on its own, before the finger is lifted.
     */
    private void pressShortThenHoldPastSixty(View button, View recorder, String hintFiveSecondsBefore) {
        hold(button, 500);
        assertEquals("语音太短！", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(screen.activity.getCacheDir(), "voice.pcm").exists());
        assertFalse(new File(screen.activity.getCacheDir(), "voice.amr").exists());

        touch(button, MotionEvent.ACTION_DOWN, 0.5f);
        // 55.5 s into the hold falls in the last five seconds, when the hint counts down. 6 s more
        // makes 61.5 s, past the sixty-second stop.
        idle(55500);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        assertEquals(hintFiveSecondsBefore, ((TextView) recorder.findViewById(R.id.recorder_hint)).getText().toString());
        idle(6000);
        assertEquals(View.GONE, recorder.getVisibility());
        touch(button, MotionEvent.ACTION_UP, 0.5f);
    }
}
