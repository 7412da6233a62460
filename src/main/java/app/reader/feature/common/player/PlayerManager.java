package app.reader.feature.common.player;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.evveza.adreader.activity.EvveZaApplication;

/**
 * The listen-to-book player: reads a page's text aloud through the system speech engine and
 * keeps EvveZaApplication.playState ("iflyPlaying" / "iflyPause") in step with it.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private static final String UTTERANCE_ID = "listen_page";

    private TextToSpeech tts;
    private volatile boolean playing;
    private Runnable onDone;
    private volatile String pendingText;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** Starts reading text; onDone runs (on the engine's thread) once it has been read out. */
    public void play(Context context, String text, Runnable onDone) {
        this.onDone = onDone;
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), status -> {
                if (status == TextToSpeech.SUCCESS) {
                    String pending = pendingText;
                    pendingText = null;
                    if (playing && pending != null && tts != null) {
                        tts.speak(pending, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
                    }
                } else {
                    pause();
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    Runnable next = PlayerManager.this.onDone;
                    if (playing && next != null) {
                        next.run();
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    pause();
                }
            });
        }
        playing = true;
        EvveZaApplication.playState = "iflyPlaying";
        // Before the engine is bound speak fails; onInit then reads the pending text.
        pendingText = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID) == TextToSpeech.SUCCESS ? null : text;
    }

    public void pause() {
        playing = false;
        EvveZaApplication.playState = "iflyPause";
        if (tts != null) {
            tts.stop();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Stops and frees the engine (the reading page is closed). */
    public void release() {
        pause();
        if (tts != null) {
            tts.shutdown();
            tts = null;
            pendingText = null;
        }
    }
}
