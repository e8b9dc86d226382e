package app.player.view2;

import fr.m6.m6replay.model.replay.PlayableLiveUnit;

/**
 * The player view over a live: the live's player hands it the unit that it plays.
 */
public interface LiveUnitControl {
    void setLiveUnit(PlayableLiveUnit liveUnit);
}
