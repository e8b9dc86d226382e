package app.view.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import fr.m6.tornado.molecule.SearchBar;

import kotlin.jvm.internal.Intrinsics;

public final class SearchBarEditorListener implements TextView.OnEditorActionListener {
    public final SearchBar searchBar;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        SearchBar searchBar = this.searchBar;
        Intrinsics.checkNotNullParameter(searchBar, "this$0");
        // Only IME_ACTION_UNSPECIFIED and IME_ACTION_SEARCH are handled. Others
        // return false so default editor handling runs.
        if (actionId != EditorInfo.IME_ACTION_UNSPECIFIED && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        SearchBar.Callbacks callbacks = searchBar.getCallbacks();
        // The keyboard's search action is the submitted search, which the screens answer by hiding
        // the keyboard (their onClearClicked); the voice button alone starts voice search.
        if (callbacks != null) {
            callbacks.onClearClicked();
        }
        // The action is consumed even when no callbacks are set.
        return true;
    }

    public SearchBarEditorListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }
}
