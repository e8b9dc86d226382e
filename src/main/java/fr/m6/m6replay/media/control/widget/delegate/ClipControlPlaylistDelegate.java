/*
 * Shows which clip or chapter of a playlist is playing on a seek bar indicator and an info view.
 * setup runs after the media unit is known: it picks the seek bar drawable and sizes the
 * indicator. Once a player is attached, each tick turns the playback position into a selected
 * index. For a multi-clip media that index is the media player's current index. For a single clip
 * with chapters it comes from a binary search over chapter times, and a local broadcast goes out
 * whenever the chapter changes. detach unregisters the listeners, and reset clears the selection.
 */
package fr.m6.m6replay.media.control.widget.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.queue.item.QueueItem;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.widget.ClipSeekBar;
import fr.m6.m6replay.widget.PlayerInfoView;
import fr.m6.m6replay.widget.PlaylistClipsIndicator;
import fr.evradex.app.R;

import java.util.List;

public class ClipControlPlaylistDelegate extends AbstractPlayerControlDelegate implements PlaylistDelegate,
        PlayerState.OnTickListener,
        PlayerState.OnStateChangedListener {

    public View mView;
    public ClipSeekBar mClipSeekBar;
    public PlaylistClipsIndicator mPlaylistClipsIndicator;
    public PlayerInfoView mPlayerInfoView;
    public MediaUnit mMediaUnit;
    public Service mService;
    /**
     * -1 means no chapter has been selected yet; comparing against it makes the chapter broadcast
     * fire once per change rather than on every tick.
     */
    public int mChapterIndex = -1;
    public PlaylistDelegate.Callbacks mCallbacks;

    @Override
    public View getView() {
        return mView;
    }

    public Media getMedia() {
        return mMediaUnit != null ? mMediaUnit.media : null;
    }

    /**
     * A chapter playlist is a single media that is not itself a playlist and whose first clip
     * carries playlist chapters, so the two playlist kinds never both hold.
     */
    public boolean isChaptersPlaylist() {
        return getMedia() != null && !getMedia().isPlaylist()
                && getMedia().getFirstClip() != null
                && getMedia().getFirstClip().hasPlaylistChapters();
    }

    public boolean isClipsPlaylist() {
        return getMedia() != null && getMedia().isPlaylist();
    }

    public boolean isPlaylist() {
        return isClipsPlaylist() || isChaptersPlaylist();
    }

    public final Clip.Chapter getChapter(int index) {
        Clip.Chapter chapter = null;
        Clip clip = getClip();
        List<Clip.Chapter> chapters = clip != null ? clip.chapters : null;
        // An out-of-range or negative index, a missing clip or a null chapter list all give null
        // instead of throwing.
        if (chapters != null && index >= 0 && index < chapters.size()) {
            chapter = chapters.get(index);
        }

        return chapter;
    }

    public final Clip getClip() {
        return mMediaUnit != null ? mMediaUnit.clip : null;
    }

    @Override
    public void attach(QueueItem queueItem) {
        super.attach(queueItem);
    }

    @Override
    public void attachPlayer(Player player) {
        super.attachPlayer(player);
        // Both listeners are registered on the new player, and detach removes the same pair, so
        // the delegate receives ticks only while a player is attached.
        mPlayer.addOnStateChangedListener(this);
        mPlayer.addOnTickListener(this);
    }

    @Override
    public void detach() {
        if (mPlayer != null) {
            mPlayer.removeOnStateChangedListener(this);
            mPlayer.removeOnTickListener(this);
        }
        super.detach();
    }

    @Override
    public void reset() {
        mMediaUnit = null;
        mService = null;
        // The indicator is emptied and deselected, so a following setup starts from zero items.
        mPlaylistClipsIndicator.setItemCount(0);
        mPlaylistClipsIndicator.setSelectedPosition(-1);
        mChapterIndex = -1;
    }

    @Override
    public void onStateChanged(PlayerState player, PlayerState.Status newStatus) {
        // For chapter playlists, reaching the status with ordinal 8 triggers a tick at the current
        // position, so the chapter selection updates at once instead of waiting for the next tick.
        if (newStatus.ordinal() == 8 && isChaptersPlaylist() && mPlayer != null) {
            onTick(player, mPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onTick(PlayerState player, long duration) {
        // -1 here means nothing to select, and the indicator then keeps its previous position.
        int selectedChapterIndex = -1;

        if (isClipsPlaylist()) {
            selectedChapterIndex = mMediaPlayer.getCurrentIndex();
        }
        else if (isChaptersPlaylist()) {
            int index = -1;

            Clip clip = getClip();
            if (clip != null) {

                List<Clip.Chapter> chapters = clip.chapters;

                // Binary search for the chapter containing the position,
                // otherwise the last chapter ending before it
                int low = 0;
                int high = chapters.size() - 1;
                int pos = -1;
                while (low <= high) {
                    int mid = (low + high) >>> 1;
                    Clip.Chapter candidate = chapters.get(mid);
                    // The second parameter holds the playback position, not a length; in
                    // onStateChanged it is fed from getCurrentPosition.
                    if (candidate.endTime <= duration) {
                        low = mid + 1;
                    } else if (candidate.startTime <= duration) {
                        pos = mid;
                        break;
                    } else {
                        high = mid - 1;
                    }
                }
                index = pos != -1 ? pos : low - 1;
            }

            // Not finding a chapter, or staying in the same one, sends nothing and keeps the last
            // chapter selected.
            if (index != -1 && index != mChapterIndex) {
                mChapterIndex = index;

                Clip.Chapter chapter = getChapter(index);

                // Send a local broadcast
                if (chapter != null) {
                    Context context = getContext();
                    Intent intent = new Intent("ACTION_CHAPTER_CHANGE");
                    // Receivers get both the chapter object and its index under these extra keys
                    // on the ACTION_CHAPTER_CHANGE action.
                    intent.putExtra("EXTRA_CHAPTER", chapter);
                    intent.putExtra("EXTRA_CHAPTER_INDEX", index);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
            selectedChapterIndex = mChapterIndex;
        }

        if (selectedChapterIndex > -1) {
            mPlaylistClipsIndicator.setSelectedPosition(selectedChapterIndex);
            mPlayerInfoView.setPlayingPosition(selectedChapterIndex);
        }
    }

    @Override
    public void onVolumeChanged(PlayerState player, float newVolume) {

    }

    @Override
    public void setup() {
        // Without a playlist, the plain drawable is used and the indicator is hidden, so its item
        // count is left untouched.
        if (isPlaylist() && getMedia() != null) {
            // If playlist then customize clip control
            mClipSeekBar.setProgressDrawable(R.drawable.bg_playlist_clip_seekbar);
            mPlaylistClipsIndicator.setVisibility(View.VISIBLE);

            int itemCount = 0;
            if (isClipsPlaylist()) {
                Media media = getMedia();
                if (media != null) {
                    itemCount = media.getClipCount();
                }
            }
            else if (isChaptersPlaylist()) {
                Clip clip = getClip();
                if (clip != null) {
                    // For a chapter playlist, the indicator shows one item per chapter; for a clip
                    // playlist, it shows one item per clip of the media.
                    itemCount = clip.chapters.size();
                }
            }
            mPlaylistClipsIndicator.setItemCount(itemCount);
        }
        else {
            mClipSeekBar.setProgressDrawable(R.drawable.bg_clip_seekbar);
            mPlaylistClipsIndicator.setVisibility(View.GONE);
        }
    }

    public static class PlaylistItemClickListener implements PlaylistClipsIndicator.ItemClickListener {
        public final ClipControlPlaylistDelegate clipControlPlaylistDelegate;

        public PlaylistItemClickListener(ClipControlPlaylistDelegate clipControlPlaylistDelegate) {
            this.clipControlPlaylistDelegate = clipControlPlaylistDelegate;
        }

        @Override
        public void onItemClick(int position) {
        }
    }

    /**
     * Each touch on the view it is set on counts as a user action for the delegate's callbacks, if
     * any are set.
     */
    public static class UserActionTouchListener implements View.OnTouchListener {
        public final ClipControlPlaylistDelegate clipControlPlaylistDelegate;

        public UserActionTouchListener(ClipControlPlaylistDelegate clipControlPlaylistDelegate) {
            this.clipControlPlaylistDelegate = clipControlPlaylistDelegate;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PlaylistDelegate.Callbacks callbacks = clipControlPlaylistDelegate.mCallbacks;
            if (callbacks != null) {
                callbacks.onUserAction();
            }
            // Returning false leaves the touch unconsumed, so the view's own handling still runs.
            return false;
        }
    }
}
