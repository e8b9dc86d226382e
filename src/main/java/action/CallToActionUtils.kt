/*
 * Static helpers, exposed to Java through @JvmStatic and @JvmField, for binding card actions onto
 * views, plus small value utilities. bindActionLink and bindActionItem paint a view from a simple
 * or download action and hide it when the action has no icon or state. The other helpers rank
 * image roles, compute ratios and distances, round floats, build sets, append elements and set
 * text together with visibility.
 */
package action

import android.view.View
import android.widget.TextView
import app.cards.CardAction
import app.decoratedtext.DownloadState
import app.download.toDownloadState
import app.support.AppHelpers
import app.view.listeners.CallToActionHelper
import com.google.android.gms.cast.framework.media.ImageHints
import fr.m6.m6replay.model.Image
import fr.m6.tornado.molecule.CallToActionView
import fr.evradex.app.R
import java.io.IOException
import java.util.Collections

open class CallToActionUtils {

    companion object {
        @JvmField
        val buttonAttrs = intArrayOf(
            R.attr.urbanAirshipButtonLayoutResourceId,
            R.attr.urbanAirshipSeparatedSpaceWidth,
            R.attr.urbanAirshipStackedSpaceHeight)

        @JvmStatic
        fun bindActionLink(view : CallToActionView, action : CardAction.Simple?) {
            // A null action, or one without a drawable, hides the view and clears its icon and
            // description.
            view.visibility = if(action?.drawable != null) View.VISIBLE else View.GONE
            view.icon = action?.drawable
            view.contentDescription = action?.text
        }

        @JvmStatic
        fun bindActionItem(callToActionHelper: CallToActionHelper, action : CardAction.Download?) {
            val downloadState = action?.state
            // Nothing happens when the helper has no view. A null state hides the view and shows
            // DOWNLOADABLE with progress 0.
            callToActionHelper.view?.let {
                it.visibility = if(downloadState!= null) View.VISIBLE else View.GONE
                it.contentDescription = action?.contentDescription
                callToActionHelper.setDownloadState(downloadState
                    ?.toDownloadState()
                    ?: DownloadState.DOWNLOADABLE)
                callToActionHelper.setProgress(downloadState?.let { AppHelpers.extractInteger(it) } ?: 0)
            }
        }

        // Ranks the roles by their position in Image.Role
        @JvmStatic
        fun roleRank(role: Image.Role): Int = when(role.ordinal) {
            // Ordinals 1, 2, 6 and 7 rank lowest at 1, followed by 0, 3 and 5 at 2. Ordinals 8 and
            // 9 get Int.MAX_VALUE, and an ordinal above 10 throws.
            0, 3, 5 -> 2
            1, 2, 6, 7 -> 1
            4 -> 3
            8, 9 -> Int.MAX_VALUE
            10 -> 4
            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * A size of 1920 by 1080 gives about 1.78; a zero or negative height gives 0 instead of
         * dividing.
         */
        @JvmStatic
        fun aspectRatio(hints : ImageHints) =
            if (hints.heightInPixels > 0) (hints.widthInPixels / hints.heightInPixels.toFloat()) else 0.0f

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // transform takes priority over every type check. A null element without a transform
            // goes through append(CharSequence), which the Appendable contract writes as "null".
            if (transform != null) {
                appendable.append(transform(element))
            } else if (element == null || element is CharSequence) {
                appendable.append(element as CharSequence?)
            } else if (element is Char) {
                appendable.append(element)
            } else {
                appendable.append(element.toString())
            }
        }

        // Distance between the entry's key and the number, or Float.MAX_VALUE without a key
        @JvmStatic
        fun keyDistance(entry: Map.Entry<*, *>?, number: Number): Float {
            // A key of 10 and a number of 7.5 give 2.5. A null entry or key gives Float.MAX_VALUE,
            // and a non-numeric key throws ClassCastException.
            if (entry != null) {
                val key = entry.key as Number?
                if (key != null) {
                    return Math.abs(key.toFloat() - number.toFloat())
                }
            }
            return Float.MAX_VALUE
        }

        @JvmStatic
        fun hashSetOfElements(vararg elements: Any?): HashSet<Any?> =
            hashSetOf(*elements)

        @JvmStatic
        fun roundToInt(value: Float): Int {
            // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2; values beyond the Int
            // range clamp to its bounds.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @JvmStatic
        fun setOfElement(element: Any?): Set<Any?> {
            // Collections.singleton returns an immutable one-element set, which may hold null.
            return Collections.singleton(element)
        }

        @JvmStatic
        fun setOfElements(vararg elements: Any?): Set<Any?> =
            if (elements.size > 0) {
                when (elements.size) {
                    0 -> emptySet()
                    1 -> setOfElement(elements[0])
                    else -> linkedSetOf(*elements)
                }
            } else {
                emptySet()
            }

        // Hides the view when the text is null or blank
        @JvmStatic
        fun TextView.setTextOrGoneIfBlank(sequence: CharSequence?) {
            // The text is set even when the view is then hidden, and text made only of spaces
            // hides the view.
            setText(sequence)
            visibility = if (sequence.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        // Hides the view when the text is null or empty
        @JvmStatic
        fun TextView.setTextOrGoneIfEmpty(sequence: CharSequence?) {
            // Unlike the blank variant, text made only of spaces keeps the view visible.
            setText(sequence)
            visibility = if (sequence.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
