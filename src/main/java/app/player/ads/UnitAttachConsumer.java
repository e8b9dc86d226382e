package app.player.ads;

import fr.m6.m6replay.media.control.LiveControl;

/**
 * Hands the live player's unit to the LiveControl it is applied to.
 */
public final class UnitAttachConsumer implements kotlin.jvm.functions.Function1 {
    public final LivePlayer player;

    public UnitAttachConsumer(LivePlayer livePlayer) {
        this.player = livePlayer;
    }

    @Override
    public final Object invoke(Object obj) {
        ((LiveControl) obj).setLiveUnit(this.player.unit);
        return kotlin.Unit.INSTANCE;
    }
}
