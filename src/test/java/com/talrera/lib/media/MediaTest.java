package com.talrera.lib.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.talrera.lib.media.player.IMusicPlayerEngine;
import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.IAudioRecordCallback;
import com.talrera.lib.media.recorder.IAudioRecorderEngine;
import com.talrera.lib.utils.MusicControlService;
import com.talrera.module.app.App;
import com.talrera.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class MediaTest extends AppTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void musicPlaysWithOtherMusicHeldOffAndStops() throws IOException {
        File track = new File(App.mContext.getFilesDir(), "bgm.mp3");
        try (FileOutputStream out = new FileOutputStream(track)) {
            out.write(new byte[64]);
        }
        IMusicPlayerEngine player = MediaManager.createMusicPlayer(App.mContext, new IMusicPlayerCallback() {
            @Override
            public void onMusicPlay() {
                events.add("play");
            }

            @Override
            public void onMusicStop() {
                events.add("stop");
            }

            @Override
            public void onMusicPause() {
                events.add("pause");
            }

            @Override
            public void onMusicError() {
                events.add("error");
            }

            @Override
            public void onMusicProgressChanged(int progress) {
                events.add(String.valueOf(progress));
            }
        });
        player.play(track.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(player.isPlaying());
        assertTrue(services(app()::getNextStartedService).contains(MusicControlService.class.getName()));

        player.pause();
        player.stop();
        assertFalse(player.isPlaying());
        assertEquals("[play, 1, 2, 3, pause, stop]", events.toString());
        assertTrue(services(app()::getNextStoppedService).contains(MusicControlService.class.getName()));
    }

    @Test
    public void aRecordingEndsAtItsLimitWithItsFile() {
        IAudioRecorderEngine recorder = MediaManager.createRecoder(2000, recordEvents());
        recorder.start();
        assertTrue(recorder.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The recording thread hands over its file once it has written it.
        await("the recording's file", () -> events.stream().anyMatch(e -> e.startsWith("stop")));

        assertFalse(recorder.isRecording());
        assertEquals("[recording, 1, 2, max, stop " + MediaManager.MEDIA_SAVE_PATH + "]", events.toString());
        // The app's own services (its log service) may start meanwhile.
        assertTrue(services(app()::getNextStartedService).contains(MusicControlService.class.getName()));
        assertTrue(services(app()::getNextStoppedService).contains(MusicControlService.class.getName()));
    }

    @Test
    public void anAmrRecordingTellsItsStartAndItsStop() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IAudioRecorderEngine recorder = MediaManager.createAmrRecoder(2000, recordEvents());
        recorder.start();
        assertTrue(recorder.isRecording());
        recorder.stop();
        assertEquals("[recording, stop " + MediaManager.MEDIA_SAVE_PATH + "]", events.toString());
    }

    /** A recorder's callback that writes what it hears into events. */
    private IAudioRecordCallback recordEvents() {
        return new IAudioRecordCallback() {
            @Override
            public void onRecording() {
                events.add("recording");
            }

            @Override
            public void onRecordStop(File file) {
                events.add("stop " + file.getParentFile().getPath());
            }

            @Override
            public void onAudioError(AudioRecorder.ALAudioRecordErroCode code) {
                events.add("error " + code);
            }

            @Override
            public void onAudioAmplitudeChanged(int amplitude) {
            }

            @Override
            public void onAudioProgressChanged(int progress) {
                events.add(String.valueOf(progress));
            }

            @Override
            public void onAudioMaxDurationReached() {
                events.add("max");
            }
        };
    }

    private static List<String> services(Supplier<Intent> next) {
        List<String> names = new ArrayList<>();
        for (Intent i = next.get(); i != null; i = next.get()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private static ShadowApplication app() {
        return shadowOf(App.app);
    }
}
