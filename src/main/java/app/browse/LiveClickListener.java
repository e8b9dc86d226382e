package app.browse;

import android.view.View;

import app.tv.ProgramItem;
import app.tv.TvProgramItem;
import fr.m6.m6replay.fragment.LiveFragment;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.util.Origin;

/**
 * Listens for clicks on a live and asks the live fragment to launch it,
 * unless it belongs to the service already shown.
 */
public final class LiveClickListener implements View.OnClickListener {

    public final LiveAdapter adapter;
    public final ProgramItem live;

    public LiveClickListener(LiveAdapter adapter, ProgramItem live) {
        this.adapter = adapter;
        this.live = live;
    }

    @Override
    public void onClick(View view) {
        // Clicks on the live of the service already shown do nothing. The listener must be a
        // LiveFragment, or the cast fails.
        if (adapter.listener != null && live != null && live.getService() != adapter.service) {
            LiveFragment fragment = (LiveFragment) adapter.listener;
            Service liveService = live.getService();
            if (liveService != null) {
                // A program is passed only for a TvProgramItem.
                fragment.mediaRouterViewModel.playLive(Origin.LIVE, liveService, live instanceof TvProgramItem ? ((TvProgramItem) live).program : null);
            }
        }
    }
}
