/*
 * Abstract animated fragment that satisfies ProgressListener with an empty notifyProgress, which
 * subclasses may override.
 */
package home;

import fr.m6.m6replay.fragment.AnimatedFragment;

import app.progress.ProgressListener;

public abstract class AbstractScrollFragment extends AnimatedFragment implements ProgressListener {
    @Override
    public void notifyProgress(int state) {
    }
}
