/*
 * Turns a layout Icon into a Drawable according to its type. Plain icons go to the card drawable
 * provider. Service icons go to the service drawable provider and are then wrapped in an
 * AspectInsetDrawable, whose inset fraction comes from the theme. A null icon yields null, and the
 * ServiceIconType matters only for service icons.
 */
package fr.m6.m6replay.feature.layout.binder

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.obnomex.component.layout.model.Icon
import javax.inject.Singleton
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.evradex.app.R
import app.loading.AspectInsetDrawable
import app.text.IconType
import app.tornado.template.CardDrawableProvider
import app.tornado.template.DrawableProvider
import fr.m6.m6replay.media.resolveAttribute

/**
 * Resolves icon drawables through either the icons provider or the service icons provider.
 */
@Singleton
class IconsHelper(
        private val iconsProvider: CardDrawableProvider,
        private val serviceIconsProvider: DrawableProvider
) {

    fun resolveDrawable(
            context: Context,
            icon: Icon?,
            serviceIconType: ServiceIconType
    ): Drawable? {
        return when {
            icon == null -> {
                null
            }
            icon.type == IconType.ICON -> {
                iconsProvider.loadDrawable(context, icon.name)
            }
            icon.type == IconType.SERVICE_ICON -> {
                // COLORED asks the provider for the colored asset; any other type passes false.
                var drawable: Drawable? = serviceIconsProvider.loadDrawable(
                        context,
                        icon.name,
                        serviceIconType == ServiceIconType.COLORED
                )

                // Apply an offset to the drawable, positive or negative, to correct the drawable's intrinsic
                // padding.
                if (drawable != null) {
                    val typedValue = context.theme.resolveAttribute(
                            R.attr.serviceIconFractionalHeightInset,
                            TypedValue()
                    )
                    // If the attribute resolves to nothing, the fraction is 0F. Only a non-null
                    // drawable gets the wrapper, so a failed load still returns null.
                    drawable = AspectInsetDrawable(drawable, typedValue?.float ?: 0F)
                }
                drawable
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
