/*
 * Saves the filter tab helper's current status into a Bundle for the saved-state registry, so the
 * selected filter can be restored later.
 */
package search;

import android.os.Bundle;
import androidx.savedstate.SavedStateRegistry;

public final class SearchFilterStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final SearchFilterTabsHelper owner;

    public SearchFilterStateSaver(SearchFilterTabsHelper searchFilterTabsHelper) {
        this.owner = searchFilterTabsHelper;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        // The status is stored as its name() string under the key selected_filter, so any restore
        // must read the same key.
        bundle.putString("selected_filter", this.owner.getStatus().name());
        return bundle;
    }
}
