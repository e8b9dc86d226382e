/*
 * Keeps the latest push token and passes each real change to the attached PushService. A single
 * shared instance is reached through Holder.instance.
 */
package app.push;

import java.util.Objects;

public final class PushTokenHolder implements PushTokenListener
{
    public boolean enabled = true;
    public PushService listener;
    public String pushToken;

    @Override
    public final void setPushToken(String pushToken)
    {
        // Equivalent to Objects.equals: the call returns early when the token is unchanged,
        // both-null included, so listener sees changes only.
        if (!(Objects.equals(this.pushToken, pushToken) ^ true))
        {
            return;
        }

        this.pushToken = pushToken;

        if (listener != null)
        {
            listener.setPushToken(pushToken);
        }
    }

    /**
     * Holder.instance is created when Holder is first initialized.
     */
    public static final class Holder
    {
        public static final PushTokenHolder instance = new PushTokenHolder();
    }
}
