/*
 * A task that can be run with execute or stopped with cancel.
 */
package player;

public interface CancelableTask {
    void cancel();
    void execute();
}
