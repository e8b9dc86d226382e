/*
 * Passes each filter chosen in the search header straight to the search fragment's selectFilter.
 */
package search;

import fr.m6.m6replay.feature.search.model.SearchFilter;

public final class SearchFilterListener implements SearchHeaderItem2.SearchFilterListener {
    public final SearchFragment2 host;

    public SearchFilterListener(SearchFragment2 searchFragment2) {
        this.host = searchFragment2;
    }

    @Override
    public final void onSearchFilterSelected(SearchFilter searchFilter) {
        // Dropped by the fragment while it holds no views.
        this.host.selectFilter(searchFilter);
    }
}
