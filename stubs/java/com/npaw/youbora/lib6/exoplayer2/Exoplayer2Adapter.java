// Stand-in for the Youbora (NPAW) lib6 ExoPlayer 2 adapter: listens to the player and turns its
// state changes into view events, recorded by PlayerAdapter.
package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class Exoplayer2Adapter extends PlayerAdapter<ExoPlayer> implements Player.Listener {
    private BandwidthMeter mBandwidthMeter;

    public Exoplayer2Adapter(ExoPlayer player) {
        super(player);
        player.addListener(this);
    }

    public BandwidthMeter getBandwidthMeter() {
        return mBandwidthMeter;
    }

    public void setBandwidthMeter(BandwidthMeter bandwidthMeter) {
        mBandwidthMeter = bandwidthMeter;
    }

    @Override
    public Double getPlayhead() {
        ExoPlayer player = getPlayer();
        return player == null ? null : player.getCurrentPosition() / 1000.0;
    }

    @Override
    public Double getDuration() {
        ExoPlayer player = getPlayer();
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? null : duration / 1000.0;
    }

    @Override
    public Long getBitrate() {
        return mBandwidthMeter == null ? null : mBandwidthMeter.getBitrateEstimate();
    }

    @Override
    public String getPlayerName() {
        return "ExoPlayer2";
    }

    @Override
    public String getVersion() {
        return "6-ExoPlayer2";
    }

    @Override
    public void unregisterListeners() {
        ExoPlayer player = getPlayer();
        if (player != null) {
            player.removeListener(this);
        }
    }

    /**
     * State changes become only start, join, buffer and stop events here; the library's ExoPlayer
     * adapter also reports seeks, which this stub never fires.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if (getFlags().isJoined()) {
                    fireBufferBegin();
                } else {
                    fireStart();
                }
                break;
            case Player.STATE_READY:
                fireBufferEnd();
                if (getPlayer() != null && getPlayer().getPlayWhenReady()) {
                    fireStart();
                    fireJoin();
                }
                break;
            case Player.STATE_ENDED:
                fireStop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            fireStart();
            fireJoin();
            fireResume();
        } else if (getPlayer() != null && !getPlayer().getPlayWhenReady()) {
            firePause();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        fireError(String.valueOf(error.getMessage()), error.getErrorCodeName(), "");
    }
}
