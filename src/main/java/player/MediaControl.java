/*
 * Playback control with rate, start, seek, stop, offset and reset operations.
 */
package player;

public interface MediaControl {
    void setRate(float f);

    void start();

    void seekTo(long position);

    void stop();

    void setOffset(long i);

    void reset();
}
