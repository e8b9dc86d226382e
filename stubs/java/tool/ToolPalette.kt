// Stand-in for the in-app feedback SDK's ToolPalette: the options row of an annotation tool, which
// reports the user's choices as events of type T.
package tool

import android.content.Context
import android.view.View

interface ToolPalette<T> {
    fun createView(context: Context): View
}
