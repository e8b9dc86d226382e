/*
 * Receives a view once its laid-out size is known, as ResizePreDrawListener does.
 */
package fr.m6.m6replay.util;

import android.view.View;

public interface OnResizeListener {
    void onResize(View view);
}
