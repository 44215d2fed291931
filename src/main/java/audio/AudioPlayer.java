/*
 * One shared player for voice messages. play stops any current playback first, which runs the
 * previous onDone, then prepares the URL asynchronously and starts once prepared. Completion,
 * playback errors and setup failures all end in stop, which releases the player and runs the
 * stored onDone at most once.
 */
package audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import app.account.AccountManager;
import app.date.Logger;

/**
 * 语音消息播放：同一时间只放一条，放完或出错都回调 onDone；听筒模式（AccountManager 的设置）走通话音频
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer player;
    private Runnable onDone;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * 停掉上次留下的播放
     */
    public void init() {
        stop();
    }

    public void play(String url, Runnable onDone) {
        stop();
        this.onDone = onDone;
        player = new MediaPlayer();
        boolean receiver = AccountManager.Companion.getInstance().isVoiceReceiver();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(receiver ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA).build());
        player.setOnCompletionListener(mp -> stop());
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.INSTANCE.e(e.getMessage());
            stop();
        }
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        // onDone is cleared before it runs, so a callback that calls stop or play again cannot
        // trigger it twice.
        Runnable done = onDone;
        onDone = null;
        if (done != null) done.run();
    }
}
