/*
 * Runnable that attaches the owner's loaded program to a media and then starts playback through
 * ProgramFragment.playMedia.
 */
package fr.m6.m6replay.fragment;

import fr.m6.m6replay.model.replay.Media;

public final class MediaSetupRunnable implements Runnable  {
    public final ProgramFragment owner;
    public final Media media;

    public MediaSetupRunnable(ProgramFragment owner, Media media) {
        this.owner = owner;
        this.media = media;
    }

    @Override
    public final void run() {
        // The media keeps its own program when the owner has not loaded one yet.
        if (this.owner.program != null) {
            this.media.program = this.owner.program;
        }
        ProgramFragment.playMedia(this.owner, this.media);
    }
}
