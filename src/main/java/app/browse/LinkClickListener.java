/*
 * Handles a click on a program link by recording the click for the program and then opening the
 * link's URL through an ExternalUrlHandler. The handler is launched with the fragment's child
 * fragment manager and a tag, and is then stored in the fragment's dialogs map under that same
 * tag. Nothing happens when the adapter has no listener.
 */
package app.browse;

import android.content.Context;
import android.view.View;

import app.folder2.ExternalUrlHandler;
import tagging.TaggingPlanSet;
import fr.m6.m6replay.fragment.ProgramFragment;
import fr.m6.m6replay.model.replay.Program;

public final class LinkClickListener implements View.OnClickListener {
    public final ProgramLinkAdapter adapter;
    public final Program.Extra.Link link;

    public LinkClickListener(ProgramLinkAdapter adapter, Program.Extra.Link link) {
        this.adapter = adapter;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        ProgramLinkAdapter.LinkListener listener = adapter.listener;
        if (listener != null) {
            // The listener is cast to ProgramFragment, so it must actually be one; any other
            // LinkListener implementation makes the click throw ClassCastException.
            ProgramFragment fragment = (ProgramFragment) listener;
            TaggingPlanSet.INSTANCE.reportProgramLinkClick(fragment.program);
            // The tag ends with the current number of stored dialogs: with 2 entries it ends in
            // "2", so successive clicks get different keys as long as the map keeps growing.
            String tag = "TAG_CONNECT_EXTERNAL_CONFIRMATION" + fragment.dialogs.size();
            Context context = fragment.requireContext();
            ExternalUrlHandler handler = new ExternalUrlHandler(context);
            handler.url = link.linkUrl;
            handler.title = link.linkTitle;
            handler.openUrl(fragment.getContext(), fragment.mUriLauncher, fragment.getChildFragmentManager(), tag);
            // The handler is kept under the tag it was opened with, after openUrl has been called,
            // so the fragment can find it again by that tag.
            fragment.dialogs.put(tag, handler);
        }
    }
}
