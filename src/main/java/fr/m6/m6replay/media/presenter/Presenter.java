/*
 * Defines what a player presenter offers: attaching a view, showing and hiding it, reading and
 * setting its embedded position and size, following an anchor view, and reacting to configuration
 * changes. Listener sets let callers observe visibility, on-screen location and reset-transform
 * requests. Full-screen and detach behaviour come from the two parent interfaces.
 */
package fr.m6.m6replay.media.presenter;

import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;

import fr.m6.m6replay.media.Detachable;
import fr.m6.m6replay.media.FullScreenable;

import java.util.Set;

public interface Presenter extends FullScreenable, Detachable {

    void setView(View view);

    View getView();

    View getAnchor();

    Point getPosition();

    Point getPosition(Point result);

    Point getSize();

    Point getSize(Point result);

    void setPosition(int x, int y);

    void setSize(int width, int height);

    void replace(Presenter presenter);

    void show();

    void hide();

    void requestResetTransforms();

    boolean isVisible();

    void startWatchAnchor(View anchor);

    void pauseWatchAnchor();

    void resumeWatchAnchor();

    void stopWatchAnchor();

    void onConfigurationChanged(Configuration newConfig);

    void notifyLocationOnScreenChanged();

    void addOnVisibilityChangedListener(OnVisibilityChangedListener listener);

    void removeOnVisibilityChangedListener(OnVisibilityChangedListener listener);

    Set<OnVisibilityChangedListener> getOnVisibilityChangedListeners();

    void addOnLocationOnScreenChangedListener(OnLocationOnScreenChangedListener listener);

    void removeOnLocationOnScreenChangedListener(OnLocationOnScreenChangedListener listener);

    Set<OnLocationOnScreenChangedListener> getOnLocationOnScreenChangedListeners();

    void addOnRequestResetTransformsListener(Presenter.OnRequestResetTransformsListener listener);

    void removeOnRequestResetTransformsListener(Presenter.OnRequestResetTransformsListener listener);

    Set<OnRequestResetTransformsListener> getOnRequestResetTransformsListeners();

    Set<OnFullScreenModeChangedListener> getOnFullScreenModeChangedListeners();

    /**
     * Reports the new visibility as a boolean.
     */
    interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    interface OnLocationOnScreenChangedListener {
        /**
         * The frame-layout presenter passes the view's screen x/y with the embedded width and
         * height, and the window presenter passes its embedded window params.
         */
        void onLocationOnScreenChanged(int x, int y, int width, int height);
    }

    interface OnRequestResetTransformsListener {
        void onRequestResetTransforms();
    }
}
