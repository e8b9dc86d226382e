package search;

import android.os.Bundle;
import savedstate.StateRegistry;

/**
 * Saves the selected filter under "selected_filter" as its enum constant name, so restoring must
 * look it up by that same name.
 */
public final class SearchFilterStateSaver implements StateRegistry.StateProvider {
    public final SearchFilterTabsHelper owner;

    public SearchFilterStateSaver(SearchFilterTabsHelper searchFilterTabsHelper) {
        this.owner = searchFilterTabsHelper;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putString("selected_filter", this.owner.selectedFilter.name());
        return bundle;
    }
}
