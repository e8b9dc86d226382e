/*
 * Connects a fragment to the player of the activity that hosts it. onAttach keeps the context when
 * it is a MediaPlayerProvider, and onDetach clears it. onStart registers the fragment as that
 * host's listener and onStop removes it. getMediaPlayer returns null whenever no provider is held.
 */
package media.player;

import android.content.Context;

import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.media.MediaPlayer;

import app.player3.MediaPlayerListener;
import app.player3.MediaPlayerProvider;

public abstract class BaseMediaPlayerFragment extends AnimatedFragment implements MediaPlayerListener {
    /**
     * Null before attach, after detach, or when the host is not a provider; each use here checks
     * it first.
     */
    public MediaPlayerProvider mediaPlayerHost;

    public final MediaPlayer getMediaPlayer() {
        if (this.mediaPlayerHost == null) {
            return null;
        }
        return this.mediaPlayerHost.getPlayer();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MediaPlayerProvider) {
            this.mediaPlayerHost = (MediaPlayerProvider) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.mediaPlayerHost = (MediaPlayerProvider) null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.mediaPlayerHost != null) {
            this.mediaPlayerHost.addListener(this);
        }
    }

    @Override
    public void onStop() {
        if (this.mediaPlayerHost != null) {
            this.mediaPlayerHost.removeListener(this);
        }
        super.onStop();
    }
}
