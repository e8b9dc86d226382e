/*
 * Keeps a media session's command callback in step with whether the session is active. When the
 * active state changes, the controller's session callback is attached if the session is active and
 * removed otherwise. Nothing happens when the controller has no session.
 */
package app.mediasession;

import kotlin.jvm.internal.Intrinsics;

import android.support.v4.media.session.MediaSessionCompat;

public final class MediaSessionCallback implements MediaSessionCompat.OnActiveChangeListener {

    public final MediaSessionController controller;

    public MediaSessionCallback(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onActiveChanged() {
        final MediaSessionController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The session callback is only attached while the session reports itself active
        if (controller.getSession() != null) {
            if (controller.getSession().isActive()) {
                controller.getSession().setCallback(controller.getSessionCallback(), null);
            } else {
                controller.getSession().setCallback(null, null);
            }
        }
    }
}
