/*
 * Keeps a playlist indicator and a clip selector in step with playback in two cases: media that is
 * a playlist of clips, and a single clip split into chapters. setPlayer registers this object for
 * status and position updates, and onRelease removes those registrations. Each position update
 * works out the current item index and selects it in both views. For chapters it also broadcasts a
 * local chapter-change intent when the chapter moves. release clears the media, service and
 * selection but leaves the listeners registered.
 */
package app.media.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.player.ads.QueueController;
import fr.m6.m6replay.media.helper.ClipControlBroadcastReceiver;
import app.callback4.CallbackDispatcher;
import app.player.view.PlayerInfoMediaView;

import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.widget.ClipSeekBar;
import fr.m6.m6replay.widget.PlaylistClipsIndicator;
import fr.evradex.app.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

public final class PlaylistClipsController extends BaseMediaControl implements PlayerState.PositionListener, PlayerState.StatusListener {
    public PlaylistClipsIndicator clipsIndicator;
    /**
     * Index of the last chapter broadcast, or -1 when there is none; it stops the same chapter
     * being announced on every position tick.
     */
    public int chapterIndex;
    public CallbackDispatcher clipControl;
    public Service service;
    public MediaUnit mediaUnit;
    public PlayerInfoMediaView clipSelector;
    public View view;
    public ClipSeekBar seekBar;

    public PlaylistClipsController() {
        this.chapterIndex = -1;
    }

    /**
     * True for a non-playlist media whose first clip has playlist chapters; isPlayingMedia
     * requires a playlist, so at most one of the two holds.
     */
    public final boolean isPlayingClip() {
        return getMedia() != null && !getMedia().isPlaylist() && getMedia().getFirstClip() != null && getMedia().getFirstClip().hasPlaylistChapters();
    }

    /**
     * Returns null rather than throwing when there is no clip, no chapter list, or the index is
     * outside 0..size-1.
     */
    public final Clip.Chapter getChapter(int index) {
        Clip clip = getClip();
        List<Clip.Chapter> clipChapters = clip != null ? clip.chapters : null;
        return clipChapters != null && index >= 0 && index < clipChapters.size() ? clipChapters.get(index) : null;
    }

    public final Clip getClip() {
        return this.mediaUnit != null ? this.mediaUnit.clip : null;
    }

    public final Media getMedia() {
        return this.mediaUnit != null ? this.mediaUnit.media : null;
    }

    public final boolean isPlayingMedia() {
        return getMedia() != null && getMedia().isPlaylist();
    }

    public final boolean isActive() {
        return isPlayingMedia() || isPlayingClip();
    }

    @Override // app.player.view2.PlayerHost
    public final void hideControls() {
        // Requires seekBar and clipsIndicator to be set, since both are used without null checks.
        // When active, the indicator shows one item per clip for a playlist (a playlist with 5
        // clips gives 5) or one per chapter for a chapter clip. Otherwise the plain seekbar
        // drawable is restored and the indicator is hidden.
        if (isActive() && getMedia() != null) {
            this.seekBar.setProgressDrawable(R.drawable.bg_playlist_clip_seekbar);
            this.clipsIndicator.setVisibility(View.VISIBLE);
            int i = 0;
            PlaylistClipsIndicator playlistClipsIndicator = this.clipsIndicator;
            if (isPlayingMedia()) {
                Media media = getMedia();
                if (media != null) {
                    i = media.getClipCount();
                }
            } else if (isPlayingClip()) {
                Clip clip = getClip();
                if (clip != null) {
                    i = clip.chapters.size();
                }
            }
            playlistClipsIndicator.setItemCount(i);
            return;
        }
        this.seekBar.setProgressDrawable(R.drawable.bg_clip_seekbar);
        this.clipsIndicator.setVisibility(View.GONE);
    }

    @Override // app.player.view2.PlayerHost
    public final void release() {
        // Resetting chapterIndex to -1 makes the first position update after new media broadcast
        // its chapter again.
        this.mediaUnit = null;
        this.service = null;
        this.clipsIndicator.setItemCount(0);
        this.clipsIndicator.setSelectedPosition(-1);
        this.chapterIndex = -1;
    }

    @Override // app.player.view2.PlayerHost
    public final void setItem(QueueController queueController) {
        this.callbacks = queueController;
    }

    @Override // app.player.view2.PlayerHost
    public final void setPlayer(Player<?> player) {
        // Listeners on a previously set player stay registered unless onRelease ran first.
        this.playerRef = player;
        player.addStatusListener(this);
        player.addPositionListener(this);
    }

    // app.player.view2.PlayerHost
    public final void onRelease() {
        PlayerState playerState = this.playerRef;
        if (playerState != null) {
            playerState.removeStatusListener(this);
            playerState.removePositionListener(this);
        }
        this.playerRef = null;
    }

    @Override // fr.m6.m6replay.media.player.PlayerState.StatusListener
    public final void onStatusChanged(PlayerState playerState, PlayerState.Status status) {
        // Pushes the current position as soon as a chapter clip starts playing, so the indicator
        // is correct without waiting for the next position tick.
        if (status == PlayerState.Status.PLAYING && isPlayingClip() && this.playerRef != null) {
            onPositionChanged(playerState, this.playerRef.getCurrentPosition());
        }
    }

    @Override // app.player.view2.PlayerHost
    public final View getView() {
        return this.view;
    }

    @Override // fr.m6.m6replay.media.player.PlayerState.PositionListener
    public final void onPositionChanged(PlayerState playerState, long position) {
        int index;
        int i = -1;
        if (isPlayingMedia()) {
            // For a playlist, the index comes straight from mediaPlayer.getPosition() rather than
            // from a time lookup.
            i = this.mediaPlayer.getPosition();
        } else if (isPlayingClip()) {
            Clip clip = getClip();
            if (clip != null) {
                // Binary search for the chapter whose time range contains the position.
                List<Clip.Chapter> clipChapters = clip.chapters;
                // Binary search over chapters ordered by time, each covering startTime inclusive
                // to endTime exclusive. With chapters [0,10), [10,20), [20,30) and position 15,
                // mid is 1, its end 20 exceeds 15 and its start 10 does not, so the index is 1.
                int low = 0;
                int high = clipChapters.size() - 1;
                while (true) {
                    if (low > high) {
                        // No chapter contains the position, so low-1 is the last chapter ending at
                        // or before it. In the example, a position of 35 gives 2, and a position
                        // before the first chapter's start gives -1.
                        index = low - 1;
                        break;
                    }
                    int mid = (low + high) >>> 1;
                    long timeStart = clipChapters.get(mid).startTime;
                    long timeEnd = clipChapters.get(mid).endTime;
                    if (timeEnd <= position) {
                        low = mid + 1;
                    } else if (timeStart <= position) {
                        index = mid;
                        break;
                    } else {
                        high = mid - 1;
                    }
                }
            } else {
                index = -1;
            }
            // Broadcasts only when the chapter differs from the last one announced; a -1 result
            // leaves chapterIndex, and with it the selection, unchanged.
            if (index != -1 && index != this.chapterIndex) {
                this.chapterIndex = index;
                Clip clip2 = getClip();
                if (clip2 != null) {
                    Clip.Chapter chapter = clip2.chapters.get(index);
                    Context context = getContext();
                    String[] strArr = ClipControlBroadcastReceiver.ACTIONS;
                    // The intent carries the chapter and its index to receivers registered with
                    // LocalBroadcastManager, so it stays within the app process.
                    Intent intent = new Intent("ACTION_CHAPTER_CHANGE").putExtra("EXTRA_CHAPTER", chapter).putExtra("EXTRA_CHAPTER_INDEX", index);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
            i = this.chapterIndex;
        }
        if (i > -1) {
            this.clipsIndicator.setSelectedPosition(i);
            this.clipSelector.setPlayingPosition(i);
        }
    }
}
