/*
 * Declares one callback, notifyProgress, which receives a state as an int.
 */
package app.progress;

public interface ProgressListener {
    void notifyProgress(int state);
}
