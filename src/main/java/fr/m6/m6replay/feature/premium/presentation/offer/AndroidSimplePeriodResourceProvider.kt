/*
 * Builds short per-period suffixes such as a price's "/day" part for the IndexedStringProvider
 * methods. Each method handles one unit: getLabel days, getDescription weeks, getHint years and
 * getSubtitle months. Each result starts with a slash. A count of exactly 1 gives the bare unit
 * word with no number. Any other count, including 0 or a negative one, gives the plural resource
 * with the count formatted in.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import android.content.Context
import fr.evradex.app.R
import app.premium.restriction.IndexedStringProvider

class AndroidSimplePeriodResourceProvider(private val context: Context) : IndexedStringProvider {

    override fun getLabel(quantity: Int): String {
        // Only 1 takes the singular branch. For example, 1 gives "/" plus premium_day_text, while
        // 3 gives "/" plus the day-amount plural formatted with 3.
        return when (quantity) {
            1 -> buildString {
                // The slash is added in both branches, so callers always get a suffix and never a
                // standalone word.
                append('/')
                append(context.getString(R.string.premium_day_text))
            }
            else -> buildString {
                append('/')
                // The quantity is given twice: once to choose the plural category and once as the
                // value substituted into the string.
                append(context.resources.getQuantityString(R.plurals.premium_dayAmount_text, quantity, quantity))
            }
        }
    }

    override fun getDescription(quantity: Int): String {
        return when (quantity) {
            1 -> buildString {
                append('/')
                append(context.getString(R.string.premium_week_text))
            }
            else -> buildString {
                append('/')
                append(context.resources.getQuantityString(R.plurals.premium_weekAmount_text, quantity, quantity))
            }
        }
    }

    override fun getHint(quantity: Int): String {
        return when (quantity) {
            1 -> buildString {
                append('/')
                append(context.getString(R.string.premium_year_text))
            }
            else -> buildString {
                append('/')
                append(context.resources.getQuantityString(R.plurals.premium_yearAmount_text, quantity, quantity))
            }
        }
    }

    override fun getSubtitle(quantity: Int): String {
        return when (quantity) {
            1 -> buildString {
                append('/')
                append(context.getString(R.string.premium_month_text))
            }
            else -> buildString {
                append('/')
                append(context.resources.getQuantityString(R.plurals.premium_monthAmount_text, quantity, quantity))
            }
        }
    }
}
