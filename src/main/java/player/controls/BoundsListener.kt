/*
 * Lets a caller register or clear a callback that receives a Rect.
 */
package player.controls

import android.graphics.Rect

interface BoundsListener {
  fun setRectListener(listener: ((Rect) -> Unit)?)
}
