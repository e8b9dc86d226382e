/*
 * Dialog click listener whose onClick does nothing; the static initializer creates INSTANCE, which
 * is shared.
 */
package app.devices2;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener INSTANCE;

    static {
        INSTANCE = new NoOpClickListener();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }

}
