/*
 * Passes the live player's unit to the LiveUnitControl it is given when LivePlayer opens that
 * control.
 */
package app.player.ads;

import app.player.view2.LiveUnitControl;

public final class UnitAttachConsumer implements kotlin.jvm.functions.Function1 {
    public final LivePlayer player;

    public UnitAttachConsumer(LivePlayer livePlayer) {
        this.player = livePlayer;
    }

    @Override
    public final Object invoke(Object obj) {
        ((LiveUnitControl) obj).setLiveUnit(this.player.unit);
        return kotlin.Unit.INSTANCE;
    }
}
