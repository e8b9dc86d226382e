/*
 * Runnable that sets its view to GONE only when constructed with visible false, and otherwise does
 * nothing. Both fields are fixed at construction.
 */
package app.util2;

import android.view.View;

public final class VisibilityHider implements Runnable {
    public final boolean visible;
    public final View view;

    public VisibilityHider(boolean visible, View view) {
        this.visible = visible;
        this.view = view;
    }

    @Override
    public final void run() {
        boolean b = this.visible;
        View view = this.view;
        if (!b) {
            // The view is only ever hidden here, never shown.
            view.setVisibility(View.GONE);
        }
    }
}
