package fr.m6.m6replay.widget;

import android.view.View;

/**
 * The share button of a video control: opens the sharing popup.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final SimpleVideoControl control;

    public ShareClickListener(SimpleVideoControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        control.showSharingPopup();
    }
}
