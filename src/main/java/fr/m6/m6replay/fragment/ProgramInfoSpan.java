/*
 * Click span that toggles the subscription to the owner's loaded program by asking the hosting
 * MainActivity to set the opposite of the cached state.
 */
package fr.m6.m6replay.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import app.data.ContentCache;
import fr.m6.m6replay.activity.MainActivity;

public final class ProgramInfoSpan extends ClickableSpan {
    public final ProgramFragment fragment;

    public ProgramInfoSpan(ProgramFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        // The click does nothing before the program loads; requireActivity and the cast assume a
        // MainActivity host.
        if (this.fragment.program != null) {
            ((MainActivity) this.fragment.requireActivity()).updateSubscription(this.fragment.program, !ContentCache.isSubscribed(this.fragment.program), false);
        }
    }
}
