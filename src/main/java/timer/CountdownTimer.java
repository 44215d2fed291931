/*
 * Wraps one static android.os.CountDownTimer shared by all callers, so a start from any caller
 * replaces the running countdown.
 */
package timer;

/**
 * 按秒倒计时：每秒回调剩余秒数，走完回调 onComplete。同一时间只走一个倒计时，start 先取消上一个。
 */
public class CountdownTimer {
    private static android.os.CountDownTimer timer;

    public interface TimerListener {
        void onTick(long secondsLeft);

        void onComplete();
    }

    public interface CountdownCallback extends TimerListener {
    }

    public static void start(int seconds, final TimerListener listener) {
        cancel();
        // seconds * 1000L is computed as a long, so a large count of seconds can't overflow an
        // int.
        timer = new android.os.CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up: 2400 ms reports 3 and 1000 ms reports 1, so the
                // first tick of a 60 s run shows 60 rather than 59.
                listener.onTick((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                listener.onComplete();
            }
        }.start();
    }

    public static void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
