package fr.m6.m6replay.drawable

import android.content.Context
import android.graphics.drawable.LayerDrawable
import androidx.appcompat.content.res.AppCompatResources
import fr.evradex.app.R

/** The app's logo as two stacked images, tinted with the start and the end colour. */
class TwoImagesHeaderFactory : HeaderLogoFactory {
    override fun create(context: Context, type: HeaderLogoType): HeaderLogo? {
        val start = AppCompatResources.getDrawable(context, R.drawable.splash_logo) ?: return null
        val end = AppCompatResources.getDrawable(context, R.drawable.splash_logo) ?: return null
        return HeaderLogo(LayerDrawable(arrayOf(start.mutate(), end.mutate())))
    }
}
