/*
 * Lets a fragment reach the media player through its host activity, provided that activity
 * implements MediaPlayerBinderClient. The client reference lives from onAttach to onDetach. The
 * fragment is registered as a binder listener from onStart to onStop, so subclasses receive binder
 * callbacks only while started.
 */
package fr.m6.m6replay.media.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.m6.m6replay.fragment.BaseAnimationFragment;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.service.MediaPlayerBinderClient;
import fr.m6.m6replay.media.service.MediaPlayerBinderListener;

public abstract class MediaPlayerBinderFragment extends BaseAnimationFragment implements MediaPlayerBinderListener {

    public MediaPlayerBinderClient mMediaPlayerBinderClient;

    @Nullable
    public MediaPlayer getMediaPlayer() {
        // Returns null before attach, after detach, or when the host does not implement the
        // client, so callers must handle null.
        return mMediaPlayerBinderClient == null ? null : mMediaPlayerBinderClient.getMediaPlayer();
    }

    // region Fragment implementation
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the client leaves the field null, and the start and stop
        // hooks then do nothing.
        if (context instanceof MediaPlayerBinderClient) {
            mMediaPlayerBinderClient = (MediaPlayerBinderClient) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMediaPlayerBinderClient = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMediaPlayerBinderClient != null) {
            mMediaPlayerBinderClient.addListener(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors onStart, which registers after super.onStart.
        if (mMediaPlayerBinderClient != null) {
            mMediaPlayerBinderClient.removeListener(this);
        }
        super.onStop();
    }
    // endregion
}
