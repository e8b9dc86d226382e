package fr.m6.tornado.mobile

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import fr.m6.tornado.template.TornadoTemplate

/**
 * Hides the soft keyboard shown for this view's window, if any.
 */
fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Shows the text, or hides the view (GONE) when the text is null or empty.
 */
fun TextView.setTextAndGoneIfNullOrEmpty(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Shows the drawable with its content description; a null drawable empties the view.
 */
fun ImageView.setDrawable(drawable: Drawable?, contentDescription: String?) {
    setImageDrawable(drawable)
    this.contentDescription = contentDescription
}

/**
 * Shows the drawable, or hides the view (GONE) when there is none.
 */
fun ImageView.setDrawableOrGone(drawable: Drawable?, contentDescription: String?) {
    setDrawable(drawable, contentDescription)
    visibility = if (drawable == null) View.GONE else View.VISIBLE
}

/**
 * Shows the drawable, or hides the view (INVISIBLE, keeping its space) when there is none.
 */
fun ImageView.setDrawableOrInvisible(drawable: Drawable?, contentDescription: String?) {
    setDrawable(drawable, contentDescription)
    visibility = if (drawable == null) View.INVISIBLE else View.VISIBLE
}

/**
 * Wraps the callback in a View.OnClickListener; null stays null, so the view is not clickable.
 */
fun (() -> Unit)?.toViewOnClickListener(): View.OnClickListener? =
    this?.let { onClick -> View.OnClickListener { onClick() } }

/**
 * Shows the error on the layout and on its EditText, so the field is flagged for accessibility
 * too; null clears both.
 */
fun TextInputLayout.setErrorAndEditTextError(error: CharSequence?) {
    this.error = error
    editText?.error = error
}

/**
 * Enables or disables the view and, for a group, every descendant.
 */
fun View.setEnabledWithChildren(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).setEnabledWithChildren(enabled)
        }
    }
}

/**
 * Empties every field, action and listener of the template, so a recycled view shows nothing
 * from its previous item. The main image is cleared directly, as some templates leave its setter
 * empty.
 */
fun clear(template: TornadoTemplate) = with(template) {
    mainImage?.setDrawable(null, null)
    setMainImageDrawable(null, null)
    setLogoDrawable(null, null)
    setIcon1Drawable(null, null)
    setIcon2Drawable(null, null)
    setTitleText(null)
    setExtraTitleText(null)
    setDescriptionText(null)
    setDetailsText(null)
    setExtraDetailsText(null)
    setHighlightText(null)
    setIncentiveText(null)
    setPrimaryActionClickListener(null)
    setPrimaryAction(null)
    setSecondaryActionClickListener(null)
    setSecondaryActions(null)
    setBookmarkActionClickListener(null)
    setBookmarkAction(null, null, null)
    setOverlayActionClickListener(null)
    setProgressColor(null)
    setProgress(0, 100)
    setBackgroundColorHint(null)
    setColor(null)
}
