/*
 * Player control for live content, given its playable live unit.
 */
package fr.m6.m6replay.media.control;

import fr.m6.m6replay.model.replay.PlayableLiveUnit;

public interface LiveControl extends PlayerControl {
    void setLiveUnit(PlayableLiveUnit liveUnit);
}
