/*
 * Called with a view, it reads the footer's current height and, only when that differs from the
 * height last applied, sets it as the list's bottom padding while keeping the other three
 * paddings; it returns true on every path.
 */
package fr.m6.m6replay.fragment.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * Keeps the list's bottom padding equal to the footer's height.
 */
public final class PaddingUpdater implements Function1<View, Boolean> {
    /**
     * Starts at 0, so a footer that measures 0 on the first call leaves the padding untouched.
     */
    public int lastHeight;
    public final QualificationFragment fragment;

    public PaddingUpdater(QualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Boolean invoke(View view) {
        // Returns early once onDestroyView has nulled the views, so a call after that does
        // nothing.
        if (fragment.views == null) {
            return true;
        }

        int height = fragment.views.footer.getHeight();
        if (lastHeight != height) {
            lastHeight = height;
            RecyclerView recyclerView = fragment.views.recyclerView;
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(), height);
        }
        return true;
    }
}
