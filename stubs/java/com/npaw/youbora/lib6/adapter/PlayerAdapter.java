// Stand-in for the Youbora (NPAW) lib6 PlayerAdapter: turns player callbacks into view events
// (start, join, pause, resume, buffer, error, stop), keeps the view's flags and records each event
// with its parameters instead of sending it to NPAW.
package com.npaw.youbora.lib6.adapter;

import com.npaw.youbora.lib6.YouboraLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerAdapter<PlayerT> {

    /** One recorded event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    private PlayerT mPlayer;
    private final PlaybackFlags mFlags = new PlaybackFlags();
    private final List<Event> mEvents = new ArrayList<>();
    private PlayheadMonitor mMonitor;

    public PlayerAdapter(PlayerT player) {
        mPlayer = player;
    }

    public PlayerT getPlayer() {
        return mPlayer;
    }

    public void setPlayer(PlayerT player) {
        mPlayer = player;
    }

    public PlaybackFlags getFlags() {
        return mFlags;
    }

    public PlayheadMonitor getMonitor() {
        return mMonitor;
    }

    public void setMonitor(PlayheadMonitor monitor) {
        mMonitor = monitor;
    }

    public Double getPlayhead() {
        return null;
    }

    public Double getDuration() {
        return null;
    }

    public Long getBitrate() {
        return null;
    }

    public String getPlayerName() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public void unregisterListeners() {
    }

    /** Stops listening and forgets the player. */
    public void dispose() {
        unregisterListeners();
        mPlayer = null;
    }

    public void fireStart() {
        fireStart(new HashMap<String, String>());
    }

    public void fireStart(Map<String, String> params) {
        if (!mFlags.isStarted()) {
            mFlags.setStarted(true);
            record("start", params);
        }
    }

    public void fireJoin() {
        fireJoin(new HashMap<String, String>());
    }

    public void fireJoin(Map<String, String> params) {
        if (mFlags.isStarted() && !mFlags.isJoined()) {
            mFlags.setJoined(true);
            record("join", params);
        }
    }

    public void firePause() {
        if (mFlags.isJoined() && !mFlags.isPaused()) {
            mFlags.setPaused(true);
            record("pause", new HashMap<String, String>());
        }
    }

    public void fireResume() {
        if (mFlags.isJoined() && mFlags.isPaused()) {
            mFlags.setPaused(false);
            record("resume", new HashMap<String, String>());
        }
    }

    public void fireBufferBegin() {
        if (mFlags.isJoined() && !mFlags.isBuffering()) {
            mFlags.setBuffering(true);
            record("bufferBegin", new HashMap<String, String>());
        }
    }

    public void fireBufferEnd() {
        if (mFlags.isJoined() && mFlags.isBuffering()) {
            mFlags.setBuffering(false);
            record("bufferEnd", new HashMap<String, String>());
        }
    }

    public void fireError(String message, String code, String metadata) {
        Map<String, String> params = new HashMap<>();
        params.put("errorMsg", message);
        params.put("errorCode", code);
        params.put("errorMetadata", metadata);
        record("error", params);
    }

    public void fireStop() {
        fireStop(new HashMap<String, String>());
    }

    public void fireStop(Map<String, String> params) {
        if (mFlags.isStarted()) {
            mFlags.reset();
            record("stop", params);
        }
    }

    /** The events fired so far, oldest first. */
    public synchronized List<Event> getRecordedEvents() {
        return new ArrayList<>(mEvents);
    }

    private void record(String name, Map<String, String> params) {
        Map<String, String> withPlayhead = new HashMap<>(params);
        if (!withPlayhead.containsKey("playhead")) {
            Double playhead = getPlayhead();
            if (playhead != null) {
                withPlayhead.put("playhead", playhead.toString());
            }
        }
        synchronized (this) {
            mEvents.add(new Event(name, withPlayhead));
        }
        YouboraLog.debug("event " + name + " " + withPlayhead);
    }
}
