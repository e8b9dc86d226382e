/*
 * Loads the interests, groups them by type in order of first appearance, sorts each group and pads
 * it with nulls so its size is a multiple of mPadding.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.provider.AccountProvider$2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class InterestsLoader extends AbstractAsyncTaskLoader<Collection<List<Interest>>> {

    public int mPadding;

    public InterestsLoader(Context context, int padding) {
        super(context);
        mPadding = padding;
    }

    @Override
    public Collection<List<Interest>> loadInBackground() {
        int padding = mPadding;
        List<Interest> interests = new AccountProvider$2().getList();

        // Group the interests by type, keeping the order in which types appear
        LinkedHashMap<Interest.Type, List<Interest>> interestsByType = new LinkedHashMap<>();
        if (interests != null) {
            for (Interest interest : interests) {
                Interest.Type type = interest.mType;
                // A type's first occurrence creates its group; later occurrences re-store the same
                // list.
                List<Interest> group = interestsByType.get(type);
                if (group == null) {
                    group = new ArrayList<>();
                }
                group.add(interest);
                interestsByType.put(type, group);
            }
        }

        // Sort each group and pad it with nulls up to a multiple of the padding
        for (List<Interest> group : interestsByType.values()) {
            // Sorted before padding, so the sort never meets nulls and the nulls end up at the
            // tail.
            Collections.sort(group);
            if (padding > 0) {
                // With padding 4, a group of 6 gets (4 - 6 % 4) % 4 = 2 nulls to reach 8, while a
                // group of 8 gets (4 - 0) % 4 = 0.
                int missingCount = (padding - group.size() % padding) % padding;
                for (int i = 0; i < missingCount; i++) {
                    group.add(null);
                }
            }
        }

        // This is the map's live values view; it is empty when the fetch returned null.
        Collection<List<Interest>> collection = interestsByType.values();
        return collection;
    }
}
