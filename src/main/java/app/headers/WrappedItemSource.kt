/*
 * Reports view types and counts of wrapped items through nested wrapping adapters.
 */
package app.headers

interface WrappedItemSource {

    fun getWrappedItemViewType(position: Int): Int

    fun getWrappedItemCount(): Int

}
