package fr.m6.m6replay.drawable

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import fr.evradex.app.R

/** The app's logo as one image, tinted with the start colour. */
class StaticHeaderFactory : HeaderLogoFactory {
    override fun create(context: Context, type: HeaderLogoType): HeaderLogo? =
        AppCompatResources.getDrawable(context, R.drawable.splash_logo)?.let { HeaderLogo(it) }
}
