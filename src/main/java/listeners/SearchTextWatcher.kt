package listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import fr.m6.tornado.molecule.SearchBar
import kotlin.jvm.internal.Ref

/**
 * Follows the query of a [SearchBar]: the voice button shows only while voice search is enabled and
 * the query is empty, the clear button only while it is not empty. Every change but the ignored
 * one is reported to the callbacks; the flag is cleared by the first change.
 */
class SearchTextWatcher(
    private val searchBar: SearchBar,
    private val ignoreNextChange: Ref.BooleanRef
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val isEmpty = s.isNullOrEmpty()
        searchBar.voiceSearchButton.visibility =
            if (searchBar.voiceSearchEnabled && isEmpty) View.VISIBLE else View.GONE
        searchBar.clearButton.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (ignoreNextChange.element) {
            ignoreNextChange.element = false
        } else {
            searchBar.callbacks?.onQueryChanged(s)
        }
    }
}
