package app.player.overlay;

import android.util.ArrayMap;

import fr.m6.m6replay.media.player.Resource;

public final class PlayerOverlayRegistry {
    public static final ArrayMap registry = new ArrayMap<>();
    public static String defaultKey;

    public static void register(String key, Class<? extends PlayerOverlay<?>> cls, boolean isDefault) {
        // The first registration becomes the default. Later ones replace it only when isDefault is true.
        if (isDefault || defaultKey == null) {
            defaultKey = key;
        }
        registry.put(key, cls);
    }

    public static <ResourceType extends Resource> Class<? extends PlayerOverlay<ResourceType>> lookup(String key) {
        // Unchecked cast; an unknown key gives null.
        return (Class) registry.get(key);
    }
}
