package app.player.overlay;

import android.util.ArrayMap;

import fr.m6.m6replay.media.player.Resource;

public final class PlayerOverlayRegistry {
    public static final ArrayMap registry = new ArrayMap<>();
    public static String defaultKey;

    public static void register(String str, Class<? extends PlayerOverlay<?>> cls, boolean z) {
        // The first registration becomes the default. Later ones replace it only when z is true.
        if (z || defaultKey == null) {
            defaultKey = str;
        }
        registry.put(str, cls);
    }

    public static <ResourceType extends Resource> Class<? extends PlayerOverlay<ResourceType>> lookup(String str) {
        // Unchecked cast; an unknown key gives null.
        return (Class) registry.get(str);
    }
}
