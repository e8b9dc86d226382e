/*
 * Dialog button handler for UpdaterDialogFragment that opens the stored Uri with an ACTION_VIEW
 * intent started from that fragment.
 */
package fr.m6.m6replay.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class UriClickListener implements DialogInterface.OnClickListener {

    public final Uri uri;
    public final UpdaterDialogFragment owner;

    public UriClickListener(Uri uri, UpdaterDialogFragment owner) {
        this.uri = uri;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri = this.uri;
        Fragment owner = this.owner;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);

        try {
            // When no activity can handle the intent, the exception is swallowed and the click has
            // no effect.
            owner.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
