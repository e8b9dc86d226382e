/*
 * Item decoration with a replaceable position mapper, which is the identity unless a merging
 * adapter composes another one in.
 */
package app.headers

import androidx.recyclerview.widget.RecyclerView

open class GridDecoration(var mapper: (Int) -> Int = IdentityMapper) : RecyclerView.ItemDecoration() {

    object IdentityMapper : (Int) -> Int {
        override fun invoke(value: Int) = value
    }
}
