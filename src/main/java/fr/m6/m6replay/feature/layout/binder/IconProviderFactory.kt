package fr.m6.m6replay.feature.layout.binder

import android.content.Context
import android.graphics.drawable.Drawable
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType

/**
 * Builds the icon providers the search adapters take: each icon is resolved by [IconsHelper]
 * with the service icon type of the template that shows it.
 */
object IconProviderFactory {

    fun create(iconsHelper: IconsHelper, serviceIconType: ServiceIconType): (Context, Icon) -> Drawable? =
        { context, icon -> iconsHelper.resolveDrawable(context, icon, serviceIconType) }
}
