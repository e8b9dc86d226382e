/*
 * Holds a pack, its subscriptions keyed by string, and an active flag that starts false.
 */
package app.premium;

import fr.m6.m6replay.feature.premium.data.freemium.model.Pack;
import fr.m6.m6replay.feature.premium.data.freemium.model.Subscription;

import java.util.Map;

public final class FreemiumPackInfo {
    public Pack pack;
    public boolean active = false;
    public Map<String, Subscription> subscriptions;
}
