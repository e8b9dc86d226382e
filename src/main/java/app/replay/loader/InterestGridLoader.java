/*
 * Fetches all interests, groups them by type in first-seen order, sorts each group and pads it
 * with null cells so its size is a multiple of the column count. The grouped lists are returned
 * for a grid, one group per type.
 */
package app.replay.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.ContentCache;
import app.data.InterestsPageLoader;

import fr.m6.m6replay.model.account.Interest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import task.AsyncTask2;

public final class InterestGridLoader extends AsyncTask2<Collection<List<Interest>>> {

    public int columns;

    public InterestGridLoader(@NonNull Context ctx, int itemsPerRow) {
        super(ctx);
        columns = itemsPerRow;
    }

    @Nullable
    @Override
    public Collection<List<Interest>> load() {
        final int spanCount = columns;
        CopyOnWriteArrayList subscribed = ContentCache.subscribedPrograms;
        List<Interest> interests = new InterestsPageLoader().fetchAll();

        // group interests by type
        LinkedHashMap<Interest.Type, List<Interest>> groups = new LinkedHashMap<>();
        // A failed fetch yields null, which gives an empty collection.
        if (interests != null) {
            for (Interest interest : interests) {
                Interest.Type type = interest.type;
                List<Interest> group = groups.get(type);
                if (group == null) {
                    group = new ArrayList<>();
                }
                group.add(interest);
                // Putting an existing key keeps its first insertion position in a LinkedHashMap,
                // so group order follows the first interest of each type.
                groups.put(type, group);
            }
        }

        for (List<Interest> group : groups.values()) {
            Collections.sort(group);

            // add empty spacing cells if needed
            if (spanCount > 0) {
                int mod = group.size() % spanCount;
                // Example with 3 columns: 7 items give mod 1 and needed 2, so the group grows to
                // 9; 6 items give mod 0 and needed (3 - 0) % 3 = 0. With 0 or fewer columns no
                // padding is added.
                int needed = (spanCount - mod) % spanCount;
                for (int i = 0; i < needed; i++) {
                    group.add(null);
                }
            }
        }

        return groups.values();
    }
}
