/*
 * Tracks playback sessions keyed by a random ID, each tied to a timeline window and, for ads, to a
 * media period, and picks which one is active as player events arrive. updateSessions and
 * handleEvent both feed an event's window index and media period into getOrCreateSession, which
 * scans every stored session for a match and creates one only when none matches. handleEvent marks
 * sessions as created and reports the active session once to the listener, and it throws when
 * listener is null. The scratch fields period and window are shared by getSessionId, handleEvent
 * and Session.updateWindowIndex.
 */
package app.player5;

import android.util.Base64;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

import mediasource.PeriodId;
import mediautil.Util;

import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/** Manages playback sessions, each identified by a random generated string. */
public final class DefaultPlaybackSessionManager {

  /**
   * Shared by all instances; it supplies the 12 random bytes of each new session ID.
   */
  public static final Random random = new Random();

  /**
   * Null until a session is chosen, and reset to null by updateSessions when
   * eventTime.timeline.s() is true.
   */
  public String activeSessionId;

  /**
   * Scratch objects reused across calls; the field named period holds a Timeline.Window and the
   * field named window holds a Timeline.Period.
   */
  public final Timeline.Window period = new Timeline.Window();
  public final Timeline.Period window = new Timeline.Period();
  /**
   * Keyed by session ID.
   */
  public final HashMap<String, Session> sessions = new HashMap<String, Session>();

  public SessionListener listener;
  public Timeline timeline = Timeline.EMPTY;

  /** Creates an instance. */
  public DefaultPlaybackSessionManager() {}

  /** Returns the session matching the window and media period, creating one if none matches. */
  public final Session getOrCreateSession(
      int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    // Best match so far: a session whose startTimeMs is -1 is preferred, and otherwise the lowest
    // startTimeMs wins.
    Session canddiate = null;
    long canddiateStartTimeMs = Long.MAX_VALUE;
    for (Session session : sessions.values()) {
      // This back-fill happens before the match test below, so the same session can then match on
      // the adopted sequence number.
      if (session.startTimeMs == -1 && windowIndex == session.windowIndex && mediaPeriodId != null) {
        // We have set a fake timestamp and now have real data.
        session.startTimeMs = mediaPeriodId.windowSequenceNumber;
      }
      boolean isSameMediaPeriod;
      // Without a media period, only the window index is compared.
      if (mediaPeriodId == null) {
        isSameMediaPeriod = windowIndex == session.windowIndex;
      } else {
        PeriodId sessionMediaPeriodId = session.mediaPeriodId;
        // A session with no stored media period matches only a non-ad period with the same
        // sequence number, while an ad session needs the sequence number, ad group and ad index
        // all to be equal; e.g. a session at ad group 1, index 0 matches an event at group 1,
        // index 0 of the same sequence, but not one at index 1.
        isSameMediaPeriod =
            sessionMediaPeriodId == null
                ? !mediaPeriodId.isAd() && mediaPeriodId.windowSequenceNumber == session.startTimeMs
                : mediaPeriodId.windowSequenceNumber == sessionMediaPeriodId.windowSequenceNumber
                    && mediaPeriodId.adGroupIndex == sessionMediaPeriodId.adGroupIndex
                    && mediaPeriodId.adIndexInAdGroup == sessionMediaPeriodId.adIndexInAdGroup;
      }
      if (isSameMediaPeriod) {
        long startTimeMs = session.startTimeMs;
        // Example: matches with startTimeMs 5 and then 3 end on the 3 one; a match with -1
        // replaces any earlier candidate and lowers the bar to -1, which later non-negative starts
        // cannot beat.
        if (startTimeMs == -1 || startTimeMs < canddiateStartTimeMs) {
          canddiate = session;
          canddiateStartTimeMs = startTimeMs;
        } else if (startTimeMs == canddiateStartTimeMs) {
          int sdkInt = Util.sdkInt;
          if (canddiate.mediaPeriodId != null && session.mediaPeriodId != null) {
            canddiate = session;
          }
        }
      }
    }
    // 12 random bytes become a 16-character URL-safe Base64 ID; 12 bytes need no padding, and
    // NO_WRAP keeps line breaks out.
    if (canddiate == null) {
      byte[] bytes = new byte[12];
      random.nextBytes(bytes);
      String sessionId = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
      canddiate = new Session(sessionId, windowIndex, mediaPeriodId);
      sessions.put(sessionId, canddiate);
    }
    return canddiate;
  }

  /**
   * One tracked session; windowIndex and startTimeMs can change after creation as events and
   * timelines arrive.
   */
  public final class Session {

    /**
     * isCreated and isReported let handleEvent act only once for each session.
     */
    public boolean isCreated;
    public boolean isReported;
    public final String id;
    public int windowIndex;
    public long startTimeMs;
    public MediaSource.MediaPeriodId mediaPeriodId;

    public Session(String sessionId, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
      this.id = sessionId;
      this.windowIndex = windowIndex;
      // -1 marks a session created without a media period.
      this.startTimeMs = mediaPeriodId == null ? -1 : mediaPeriodId.windowSequenceNumber;
      // Only ad periods are stored, so any other session keeps mediaPeriodId null and is matched
      // by its sequence number alone.
      if (mediaPeriodId != null && mediaPeriodId.isAd()) {
        this.mediaPeriodId = mediaPeriodId;
      }
    }

    /**
     * Returns false while startTimeMs is -1. Otherwise an event with a greater window sequence
     * number gives true, and for a session with an ad period the period index, then the ad group
     * and ad index, decide.
     */
    public final boolean isSuitableForEvent(Player.EventTime eventTime) {
      if (startTimeMs == -1) {
        return false;
      }
      if (eventTime.mediaPeriodId == null) {
        return windowIndex != eventTime.windowIndex;
      } else if (eventTime.mediaPeriodId.windowSequenceNumber > startTimeMs) {
        return true;
      } else if (mediaPeriodId == null) {
        return false;
      } else {
        int periodIndex = eventTime.timeline.getIndexOfPeriod(eventTime.mediaPeriodId.periodUid);
        int sessionPeriodIndex = eventTime.timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
        if (eventTime.mediaPeriodId.windowSequenceNumber < mediaPeriodId.windowSequenceNumber
            || periodIndex < sessionPeriodIndex) {
          return false;
        }
        if (periodIndex > sessionPeriodIndex) {
          return true;
        }
        if (eventTime.mediaPeriodId.isAd()) {
          int nextAdGroupIndex = eventTime.mediaPeriodId.adGroupIndex;
          int nextAdIndexInAdGroup = eventTime.mediaPeriodId.adIndexInAdGroup;
          int lastAdIndexInAdGroup = mediaPeriodId.adGroupIndex;
          // Example: for a session at ad group 1, index 0, an event at group 1, index 1 or at
          // group 2 gives true, and one at group 1, index 0 gives false.
          return nextAdGroupIndex > lastAdIndexInAdGroup
              || (nextAdGroupIndex == lastAdIndexInAdGroup
                  && nextAdIndexInAdGroup > mediaPeriodId.adIndexInAdGroup);
        } else {
          // For a non-ad event, a nextAdGroupIndex of -1 or one past this session's ad group gives
          // true; e.g. with session group 1, a next group of 2 gives true and a next group of 1
          // gives false.
          int nextAdGroupIndex = eventTime.mediaPeriodId.nextAdGroupIndex;
          return nextAdGroupIndex == -1 || nextAdGroupIndex > mediaPeriodId.adGroupIndex;
        }
      }
    }

    /**
     * Remaps windowIndex from oldTimeline to newTimeline and overwrites it, using -1 when no
     * mapping is found; returns whether the session still has a place in newTimeline.
     */
    public final boolean updateWindowIndex(Timeline oldTimeline, Timeline newTimeline) {
      int newWindowIndex = windowIndex;
      // An index at or beyond oldTimeline.r() is kept unchanged if it is below newTimeline.r(),
      // and otherwise becomes -1.
      if (newWindowIndex >= oldTimeline.r()) {
        if (newWindowIndex >= newTimeline.r()) {
          newWindowIndex = -1;
        }
      } else {
        oldTimeline.getWindow(newWindowIndex, period);
        // Map the window through the first of its periods still present in the new timeline.
        newWindowIndex = -1;
        for (int i = period.I; i <= period.J; i++) {
          int newPeriodIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(i));
          if (newPeriodIndex != -1) {
            newWindowIndex = newTimeline.getPeriod(newPeriodIndex, window, false).w;
            break;
          }
        }
      }
      windowIndex = newWindowIndex;
      if (newWindowIndex == -1) {
        return false;
      }
      // A session holding an ad period also needs that period's UID to be found in newTimeline;
      // any other session only needs a window index.
      return mediaPeriodId == null || newTimeline.getIndexOfPeriod(mediaPeriodId.periodUid) != -1;
    }
  }

  /**
   * Resolves the window index from the w field of the Period filled in for the period UID, then
   * finds or creates the matching session; a null mediaPeriodId throws NullPointerException.
   */
  public final synchronized String getSessionId(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId) {
    return getOrCreateSession(timeline.getPeriodByUid(mediaPeriodId.periodUid, window).w, mediaPeriodId)
        .id;
  }

  @RequiresNonNull("listener")
  public final void updateSessions(Player.EventTime eventTime) {
    // When eventTime.timeline.s() is true, no session is active and nothing else happens.
    if (eventTime.timeline.s()) {
      activeSessionId = null;
      return;
    }

    // Read before activeSessionId is replaced, so the ad check below compares against the previous
    // active session.
    Session currentSession = sessions.get(activeSessionId);
    // The event's session becomes active before handleEvent runs, so handleEvent can report it.
    activeSessionId = getOrCreateSession(eventTime.windowIndex, eventTime.mediaPeriodId).id;
    handleEvent(eventTime);

    // Only ad events go on to register the session for their enclosing non-ad period.
    if (eventTime.mediaPeriodId == null || !eventTime.mediaPeriodId.isAd()) {
      return;
    }

    if (currentSession != null
        && currentSession.startTimeMs == eventTime.mediaPeriodId.windowSequenceNumber
        && currentSession.mediaPeriodId != null
        && currentSession.mediaPeriodId.adGroupIndex == eventTime.mediaPeriodId.adGroupIndex
        && currentSession.mediaPeriodId.adIndexInAdGroup == eventTime.mediaPeriodId.adIndexInAdGroup) {
      // The current session and event refer to the same period.
      return;
    }

    // Built from the period UID and sequence number only, so it is a non-ad ID, and
    // getOrCreateSession matches or creates the non-ad session of that period.
    MediaSource.MediaPeriodId mediaPeriodId =
        new MediaSource.MediaPeriodId(
            eventTime.mediaPeriodId.periodUid, eventTime.mediaPeriodId.windowSequenceNumber);
    getOrCreateSession(eventTime.windowIndex, mediaPeriodId);
    Objects.requireNonNull(listener);
  }

  public final synchronized void handleEvent(Player.EventTime eventTime) {
    // Throws NullPointerException when listener is unset, even for a timeline on which s() is
    // true.
    Objects.requireNonNull(listener);
    if (eventTime.timeline.s()) {
      return;
    }

    Session activeSession = sessions.get(activeSessionId);
    // Without an active session or a media period, every event is accepted.
    if (eventTime.mediaPeriodId != null && activeSession != null) {
      // Ignore events of other windows or of periods before the active session.
      boolean isBeforeActiveSession =
          activeSession.startTimeMs == -1
              ? activeSession.windowIndex != eventTime.windowIndex
              : eventTime.mediaPeriodId.windowSequenceNumber < activeSession.startTimeMs;
      if (isBeforeActiveSession) {
        return;
      }
    }

    Session session = getOrCreateSession(eventTime.windowIndex, eventTime.mediaPeriodId);
    // When no session is active yet, the session of the first accepted event becomes active.
    if (this.activeSessionId == null) {
      this.activeSessionId = session.id;
    }
    if (eventTime.mediaPeriodId != null && eventTime.mediaPeriodId.isAd()) {
      // Finds or creates the non-ad session of the ad's period, built as an ID whose next ad group
      // is the event's ad group.
      MediaSource.MediaPeriodId mediaPeriodId =
          new MediaSource.MediaPeriodId(
              eventTime.mediaPeriodId.periodUid,
              eventTime.mediaPeriodId.windowSequenceNumber,
              eventTime.mediaPeriodId.adGroupIndex);
      Session adSession = getOrCreateSession(/* windowIndex= */ eventTime.windowIndex, mediaPeriodId);
      // isCreated makes this block run only once for each such session.
      if (!adSession.isCreated) {
        adSession.isCreated = true;
        eventTime.timeline.getPeriodByUid(eventTime.mediaPeriodId.periodUid, window);
        long adPositionMs =
            Math.max(
                0L,
                Util.usToMs(window.e(eventTime.mediaPeriodId.adGroupIndex)) + Util.usToMs(window.y));
        Objects.requireNonNull(listener);
      }
    }
    if (!session.isCreated) {
      session.isCreated = true;
      Objects.requireNonNull(listener);
    }

    // Only the active session is reported, and only once; a session that becomes active later is
    // reported on the first event handled after that.
    if (session.id.equals(activeSessionId) && !session.isReported) {
      session.isReported = true;
      ((SessionListenerImpl) listener).onSessionActive(eventTime, session.id);
    }
  }
}
