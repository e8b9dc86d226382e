/*
 * Redraws the header row on a binder change, only while any rows show.
 */
package app.headers

class HeaderChangeObserver(private val adapter: HeaderWrapperAdapter<*, *>) : HeaderWrapperAdapter.HeaderChangeListener {
    override fun onChanged() {
        if (adapter.itemCount > 0) adapter.notifyItemChanged(adapter.headerPosition)
    }
}
