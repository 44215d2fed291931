package app.widget;

import android.os.Handler;

public class CountdownTimer {
    /**
     * Ticks are 10 ms apart. This is also the shortest length start accepts.
     */
    private static final long TICK_INTERVAL_MS = 10;

    /**
     * An interface to define the listener function for each timer tick.
     */
    public interface TickListener {
        void onTick(int elapsed, int total);
    }

    /**
     * The state of the timer instance. IDLE indicates the timer has not been started yet.
     */
    public enum TimerState {
        RUNNING, PAUSED, IDLE
    }

    /**
     * The current number of ticks that have elapsed since the timer started running.
     */
    private int elapsedTicks = 0;

    /**
     * Uses the creating thread's Looper, so ticks and listener calls run on that thread.
     */
    private final Handler handler = new Handler();
    private TickListener listener;
    private TimerState state = TimerState.IDLE;

    /**
     * The number of ticks for which the timer should run. The number of ticks is the quotient of
     * the specified timer interval and the internal constant tick interval.
     */
    private int totalTicks;

    private void checkInterval(long timeInMilliseconds) {
        if (timeInMilliseconds < TICK_INTERVAL_MS) {
            throw new IllegalArgumentException("A minimum of 10 milliseconds is required, " +
                    "but input is " + timeInMilliseconds + " milliseconds.");
        }
    }

    private void scheduleTick() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // There is no null check, so set a listener before start. onTick runs before the
                // increment: 1000 ms gives totalTicks 100 and 101 calls, with elapsed 0 to 100.
                listener.onTick(elapsedTicks, totalTicks);
                elapsedTicks++;

                if (elapsedTicks > totalTicks) {
                    reset();
                } else {
                    handler.postDelayed(this, TICK_INTERVAL_MS);
                }
            }
        });
    }

    public boolean isPaused() {
        return state == TimerState.PAUSED;
    }

    public boolean isRunning() {
        return state == TimerState.RUNNING;
    }

    public void pause() {
        if (state == TimerState.RUNNING) {
            state = TimerState.PAUSED;
            // Clears every pending tick, so pausing and resetting stop further callbacks.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void reset() {
        pause();
        state = TimerState.IDLE;
        elapsedTicks = 0;
    }

    public void resume() {
        if (state == TimerState.PAUSED) {
            state = TimerState.RUNNING;
            scheduleTick();
        }
    }

    /**
     * Sets the listener to receive callbacks on every tick.
     * @param listener
     */
    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the timer at the specified countdown interval. While the timer is running, a callback
     * method will be invoked on the listener on every tick indicating the amount of time elapsed.
     * @param timeInMilliseconds
     *     The desired length of the timer in milliseconds.
     */
    public void start(long timeInMilliseconds) {
        checkInterval(timeInMilliseconds);

        if (state == TimerState.IDLE) {
            // Integer division drops the remainder, so 1005 ms gives 100. Starting while PAUSED
            // keeps the old total and ignores the new length.
            totalTicks = (int) (timeInMilliseconds / TICK_INTERVAL_MS);
        }

        if (state != TimerState.RUNNING) {
            state = TimerState.RUNNING;
            scheduleTick();
        }
    }
}
