/*
 * Posted by CompleteProfileLoaderCallbacks; calls finishStep on that callbacks' fragment when the
 * view's message queue runs it.
 */
package account4;

public final class DismissRunnable implements Runnable {
    public final CompleteProfileLoaderCallbacks owner;

    public DismissRunnable(CompleteProfileLoaderCallbacks callbacks) {
        this.owner = callbacks;
    }

    @Override
    public final void run() {
        this.owner.fragment.finishStep();
    }
}
