/*
 * Loads a card icon by name. The lowercased name is mapped by reflection to an R.attr field named
 * ic_<name>, and that attribute is resolved in the theme to a drawable resource. The drawable is
 * wrapped in IgnoreTintDrawable when the attribute id is listed in the theme's untintableIcons
 * array. Two caches keep work from repeating across calls: attribute ids by name, and untintable
 * id sets by array resource.
 */
package fr.m6.m6replay.feature.layout.binder

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import app.util4.resolveAttributeValue
import app.drawable.IgnoreTintDrawable
import fr.evradex.app.R
import app.tornado.template.CardDrawableProvider
import app.util4.ThemeUtils
import java.util.Locale
import androidx.appcompat.content.res.AppCompatResources

/**
 * Maps an icon name to a theme attribute by reflection on R.attr fields named "ic_<name>", then
 * resolves that attribute against the context's theme.
 */
class IconsProviderImpl : CardDrawableProvider {
    /**
     * Keyed by the lowercased name, so "Play" and "play" share the entry for ic_play.
     */
    private val idCache = HashMap<String, Int>(170)
    private val untintableIdsCache = LinkedHashMap<Int, Set<Int?>>()

    override fun loadDrawable(context: Context, name: String): Drawable? {
        val lowerCaseName = name.lowercase(Locale.ROOT)
        var resId: Int? = idCache[lowerCaseName]
        if (resId == null) {
            resId = try {
                R.attr::class.java.getField("ic_$lowerCaseName")
                        .getInt(null)
            } catch (e: Exception) {
                // An unknown name returns null without being cached, so reflection looks it up
                // again on the next call.
                return null
            }
            idCache[lowerCaseName] = resId
        }
        val typedValue = TypedValue()
        context.theme.resolveAttribute(resId, typedValue, true)
        val drawableResId = typedValue.resourceId
        // The theme must define untintableIcons; otherwise the !! throws.
        val arrayResId = context.theme.resolveAttributeValue(
                R.attr.untintableIcons
        )!!.resourceId
        // Keyed by the array resource id, so themes that point to different arrays each get their
        // own set.
        var untintableIds = untintableIdsCache[arrayResId]
        if (untintableIds == null) {
            val untintableIconsArray = context.theme.resources.obtainTypedArray(arrayResId)
            untintableIds = LinkedHashSet()
            val value = TypedValue()
            // The data field of each entry is what gets stored and later compared with attribute
            // ids.
            for (i in 0 until untintableIconsArray.length()) {
                untintableIconsArray.getValue(i, value)
                untintableIds.add(value.data)
            }
            untintableIconsArray.recycle()
            untintableIdsCache[arrayResId] = untintableIds
        }
        // Matched against the attribute id resId, not the resolved drawableResId.
        val shouldBeTinted = !untintableIds.contains(resId)
        // A resourceId of 0 means the attribute did not resolve to a resource, which gives a null
        // drawable.
        var drawable = (if (drawableResId == 0) {
            null
        } else {
            AppCompatResources.getDrawable(context, drawableResId)
        })
        if (drawable != null && !shouldBeTinted) {
            drawable = IgnoreTintDrawable(drawable)
        }
        return drawable
    }
}
