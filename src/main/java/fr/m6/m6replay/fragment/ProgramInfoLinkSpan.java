/*
 * Click span that opens the program info screen: it puts the loaded program into a
 * ProgramInfoFragment, places that fragment in the info container of the owner's child fragments,
 * and refreshes the theme.
 */
package fr.m6.m6replay.fragment;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.evradex.app.R;

public final class ProgramInfoLinkSpan extends ClickableSpan {
    public final ProgramFragment fragment;

    public ProgramInfoLinkSpan(ProgramFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        // The click does nothing until the program has loaded.
        if (fragment.program != null) {
            Fragment infoFragment = new ProgramInfoFragment();
            Bundle args = new Bundle();
            args.putParcelable("ARG_PROGRAM", fragment.program);
            infoFragment.setArguments(args);

            FragmentManager fm = fragment.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            // replace removes any info fragment already in the container, so repeated clicks leave
            // only one.
            ft.replace(R.id.info_fragment, infoFragment,
                    "TAG_PROGRAM_INFO");
            // Commits even when the state has already been saved, accepting that this change may
            // be lost on restore instead of throwing.
            ft.commitAllowingStateLoss();

            fragment.updateTheme();
        }
    }
}
