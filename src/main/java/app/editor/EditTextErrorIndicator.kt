/*
 * Supplies an action item for an ActionsEditText that shows a warning icon while the field has an
 * error set. The icon is resolved once, from the theme's warning attribute, when the item is
 * built.
 */
package app.editor

import android.graphics.drawable.Drawable
import android.util.TypedValue

import app.resources.ids.IconResourceIds
import app.util4.ThemeUtils

import fr.m6.tornado.widget.actionsEditText.ActionsEditText
import fr.evradex.app.R
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

class EditTextErrorIndicator(
  private val editText: ActionsEditText
) : ActionItem {

  private var icon: Drawable?

  init {
    val context = editText.context

    val resolvedAttribute = TypedValue()
    context.theme.resolveAttribute(IconResourceIds.ic_warning, resolvedAttribute, true)

    // A missing drawable leaves icon null, so createDrawable returns null.
    val warningDrawable = AppCompatResources.getDrawable(context, resolvedAttribute.resourceId)
    // Wrapping and mutating before tinting keeps the utility colour off other users of the same
    // drawable.
    icon = warningDrawable
      ?.let { DrawableCompat.wrap(it).mutate() }
      ?.apply {
        DrawableCompat.setTint(this, ThemeUtils.resolveColor(context.theme, R.attr.tornadoColorUtility1, TypedValue()))
      }
  }

  /**
   * No-ops: visibility follows isVisible alone, and ActionsEditText.setError rebuilds the icons.
   */
  override fun onFocusChanged() {}

  override fun performAction() {}

  override fun refresh() {}

  override fun createDrawable(): Drawable? = icon

  override fun isVisible(): Boolean = editText.error != null
}
