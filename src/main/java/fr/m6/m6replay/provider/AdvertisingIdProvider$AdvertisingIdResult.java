/*
 * Mutable holder with no logic: an id string, an int status code and two boolean flags.
 */
package fr.m6.m6replay.provider;

public class AdvertisingIdProvider$AdvertisingIdResult {
    public String id;
    public int repairableErrorStatusCode;
    public boolean isFallback;
    public boolean isLimitAdTrackingEnabled;
}
