/*
 * Rebuilds lists of Purpose rows with new consent and legitimate-interest flags. Every public list
 * method maps each row through create, which chooses the fields to change from the ordinal of the
 * row's type. The object also serves as a ViewPropertyAnimatorListener whose callbacks do nothing.
 */
package ui.items

import app.consent5.Purpose
import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

object ItemMapper : ViewPropertyAnimatorListener {

    fun copyExpanded(items: List<Purpose>): List<Purpose> =
        items.map { create(it, expanded = true, includeConsent = true) }

    fun copyCollapsed(items: List<Purpose>): List<Purpose> =
        items.map { create(it, expanded = false, includeConsent = false) }

    /**
     * Rebuilds rows whose id is 0 from their own legitimate-interest flag; other rows are kept as they are.
     */
    fun normalizeAll(items: List<Purpose>): List<Purpose> =
        items.map { purpose ->
            if (purpose.id == 0) {
                // Example: a type-1 row with id 0 and hasLegitimateInterest true keeps that flag
                // true and gets hasConsent set to false.
                create(
                    purpose = purpose,
                    expanded = purpose.hasLegitimateInterest,
                    includeConsent = false
                )
            } else {
                purpose
            }
        }

    // Types 0 and 1 take the new flags; type 2 is returned unchanged.
    fun create(purpose: Purpose, expanded: Boolean, includeConsent: Boolean): Purpose =
        when (purpose.type.ordinal) {
            // Branches follow the declaration order of the type's enum constants, so reordering
            // them changes which fields are set, and any ordinal above 2 throws. For type 0 the
            // expanded argument is ignored.
            0 -> purpose.copy(
                hasConsent = includeConsent
            )
            1 -> purpose.copy(
                hasConsent = includeConsent,
                hasLegitimateInterest = expanded
            )
            2 -> purpose
            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * All three animation callbacks are empty.
     */
    override fun onAnimationStart(view: View) {}

    override fun onAnimationEnd(view: View) {}

    override fun onAnimationCancel(view: View) {}
}
