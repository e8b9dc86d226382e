package app.player.ads;

import app.player.view2.LiveUnitControl;

/**
 * Hands the live player's unit to the LiveUnitControl it is applied to.
 */
public final class UnitAttachConsumer implements q20.l_2 {
    public final LivePlayer player;

    public UnitAttachConsumer(LivePlayer livePlayer) {
        this.player = livePlayer;
    }

    @Override
    public final Object c(Object obj) {
        ((LiveUnitControl) obj).setLiveUnit(this.player.unit);
        return f20.l_2.a;
    }
}
