/*
 * A snapshot of app start-up readiness, taken when the object is built from the config, settings,
 * user and geolocation sources plus static app state. The splash flow reads it in two ways:
 * isReady() as a single go/no-go answer, and toFlagsString() as a compact hex code naming each
 * unmet check. The fields are public and mutable, so callers can set isGdprAccepted, consentGiven,
 * errorCode and isSplashDone after construction. Each check is read only once, in the constructor,
 * so a later change in a source is not reflected.
 */
package fr.m6.m6replay.model.splash;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import app.config.ConfigStore;

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.provider.BundleProvider;

import app.data.Clock;

import app.data.ContentCache;

import java.util.Locale;

import fr.m6.m6replay.component.config.Config;

import app.config3.ConfigStateProvider;

public class SplashParallelTaskLoaderData {

    public boolean hasConfig;

    public boolean hasSettings;

    public boolean hasUser;

    public boolean hasServices;

    public boolean hasBundle;

    public boolean hasMultipleServices;

    public boolean hasPendingTask;

    public boolean hasGeolocationCache;

    public boolean isLocationEnabled;

    /**
     * Zero means no error, and the constructor starts it at zero; toFlagsString() reports any
     * non-zero value as one bit, not the value itself.
     */
    public int errorCode;

    public boolean isGdprAccepted;

    public boolean isConnected;

    public boolean isAppUpToDate;

    /**
     * This is a nullable Boolean and starts as null; only Boolean.TRUE passes isReady() and
     * toFlagsString(), so both null and FALSE count as unmet.
     */
    public Boolean consentGiven;

    /**
     * The constructor never sets this, so it stays false until a caller sets it, and isReady() is
     * false until then.
     */
    public boolean isSplashDone;

    public SplashParallelTaskLoaderData(ConfigStore configStore, GeolocationCache geolocationCache, Config configProvider, ConfigStateProvider settingsProvider) {
        hasConfig = configProvider.isLoaded();
        hasSettings = settingsProvider.isLoaded();
        hasUser = configStore.isEnabled();
        // Needs at least one entry, while the themes check below needs at least two.
        hasServices = Service.services.size() > 0;
        hasBundle = BundleProvider.isBundleReady;
        hasMultipleServices = Service.themes.size() > 1;
        hasPendingTask = false;
        hasGeolocationCache = geolocationCache.getGeoloc() != null;
        isLocationEnabled = Clock.clock.isClockSynced();
        errorCode = 0;
        isGdprAccepted = false;
        isConnected = M6ContentRatingManager.sInitialized;
        isAppUpToDate = ContentCache.isSubscriptionsLoaded();
        consentGiven = null;
    }

    /**
     * All twelve listed conditions must hold, so one false field is enough to block.
     * isAppUpToDate, errorCode and hasPendingTask are not part of this check, although
     * toFlagsString() reports the first two.
     */
    public final boolean isReady() {
        return hasConfig
                && hasSettings
                && hasUser
                && hasServices
                && hasBundle
                && hasMultipleServices
                && hasGeolocationCache
                && isLocationEnabled
                && isGdprAccepted
                && isConnected
                && consentGiven == Boolean.TRUE
                && isSplashDone;
    }

    // Hexadecimal bitmask of the checks that are not satisfied
    public final String toFlagsString() {
        // Each unmet check ORs its own bit. For example, with no config and consentGiven still
        // null, flags = 0x0001 | 0x8000 = 0x8001, which prints as "8001"; with every check met it
        // prints "0".
        int flags = 0;
        if (!hasConfig) {
            flags |= 0x0001;
        }
        if (!hasUser) {
            flags |= 0x0002;
        }
        if (!hasServices) {
            flags |= 0x0004;
        }

        if (!hasBundle) {
            flags |= 0x0010;
        }
        if (!hasMultipleServices) {
            flags |= 0x0020;
        }

        if (!hasGeolocationCache) {
            flags |= 0x0040;
        }
        if (!isLocationEnabled) {
            flags |= 0x0080;
        }

        if (errorCode != 0) {
            flags |= 0x0100;
        }

        if (!isGdprAccepted) {
            flags |= 0x0200;
        }

        if (!isAppUpToDate) {
            flags |= 0x0400;
        }

        if (!isConnected) {
            flags |= 0x4000;
        }

        if (consentGiven != Boolean.TRUE) {
            flags |= 0x8000;
        }

        if (!hasSettings) {
            flags |= 0x20000;
        }

        // Radix 16 with no padding or prefix, upper-cased, so only settings missing gives "20000".
        return Integer.toString(flags, 16).toUpperCase(Locale.getDefault());
    }
}
