/*
 * Player callback carrying an event time and an exception: kind 0 calls reportFatalError and any
 * other kind calls reportError, and neither call receives the stored eventTime or error.
 */
package app.player5;

import mediautil.AuthModule;

public final class ErrorAction implements AuthModule.AuthCallback {
    public final int kind;
    public final Player.EventTime eventTime;
    public final Exception error;

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Player) obj).reportFatalError();
                return;
            default:
                ((Player) obj).reportError();
                return;
        }
    }

    public ErrorAction(Player.EventTime eventTime, Exception error, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.error = error;
    }
}
