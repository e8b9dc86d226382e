/*
 * Picks the ad handler factory registered under the configured video ad SDK name;
 * getDefaultFactory returns null when no factory is registered under that name.
 */
package fr.m6.m6replay.media.ad;

import fr.m6.m6replay.media.MediaTrackExtKt;

import java.util.HashMap;

/**
 * Retrieves the default ad handler factory.
 */
public class AdHandlerFactoryLocator {

    public static final HashMap<String, AdHandlerFactory> sFactoryMap = new HashMap<>();

    public static AdHandlerFactory getDefaultFactory() {
        String defaultFactoryType = MediaTrackExtKt.sConfig.get("videoAdServerSDKToUse");
        return sFactoryMap.get(defaultFactoryType);
    }
}
