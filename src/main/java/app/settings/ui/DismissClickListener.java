/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed.
 */
package app.settings.ui;

import android.content.DialogInterface;

import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
    public final SettingsSubscriptionsFragment fragment;

    public DismissClickListener(SettingsSubscriptionsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
    }
}
