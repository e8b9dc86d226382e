/*
 * Static registry that maps a name to a player component class. getPlayerComponent looks up the
 * name and casts the result, unchecked, to the caller's resource type; an unknown name returns
 * null.
 */
package fr.m6.m6replay.media.component;

import android.util.ArrayMap;

import fr.m6.m6replay.media.player.Resource;

import java.util.Map;

public class PlayerComponentLocator {

    public static final Map<String, Class<? extends PlayerComponent<?>>> sPlayerComponentsMap =
            new ArrayMap<>();

    public static String sDefaultName;

    @SuppressWarnings("unchecked")
    public static <ResourceType extends Resource> Class<? extends PlayerComponent<ResourceType>> getPlayerComponent(String name) {
        return (Class<? extends PlayerComponent<ResourceType>>) sPlayerComponentsMap.get(name);
    }
}
