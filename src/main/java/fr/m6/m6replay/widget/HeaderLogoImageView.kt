/*
 * Shows a header logo drawable built by HeaderLogoHandler's factory and tints it with a start and
 * an end colour. The colours and logo type come from XML attributes, defaulting to white and the
 * small logo. Colour setters store the value and forward it to the logo when one exists. Companion
 * Property objects let the colours be driven by property animation through those same setters.
 */
package fr.m6.m6replay.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Property
import android.widget.ImageView

import fr.m6.m6replay.drawable.HeaderLogo
import fr.m6.m6replay.drawable.HeaderLogoHandler
import fr.m6.m6replay.drawable.HeaderLogoType
import fr.m6.m6replay.lib.R
import fr.m6.m6replay.media.createIntProperty
import fr.m6.m6replay.util.IntPropertyCompat

open class HeaderLogoImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    /**
     * This stays null when HeaderLogoHandler.factory is null; the colour setters then only record
     * their values.
     */
    private var headerLogo: HeaderLogo? = null
    /**
     * This is the raw attribute value, mapped to a HeaderLogoType in createHeaderLogo.
     */
    private var logoType: Int

    var startColor: Int = 0
        set(value) {
            field = value
            headerLogo?.startColor = value
        }
    var endColor: Int = 0
        set(value) {
            field = value
            headerLogo?.endColor = value
        }

    /**
     * The logo is created before the colours are assigned, so the setters reach headerLogo. The
     * locals shadow the properties, hence the this. prefix on assignment.
     */
    init {
        logoType = 0
        var startColor = Color.WHITE
        var endColor = Color.WHITE

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.HeaderLogoImageView, 0, 0)
            try {
                startColor = a.getColor(R.styleable.HeaderLogoImageView_startColor, Color.WHITE)
                endColor = a.getColor(R.styleable.HeaderLogoImageView_endColor, Color.WHITE)
                logoType = a.getInt(R.styleable.HeaderLogoImageView_logo_type, logoType)
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                a.recycle()
            }
        }

        // Init logo.
        createHeaderLogo()

        // Init colors.
        this.startColor = startColor
        this.endColor = endColor
    }

    private fun createHeaderLogo() {
        // For example, logo_type 3 gives TYPE_MEDIUM_LIGHT, and any value outside 0 to 7 falls
        // back to TYPE_SMALL.
        val type = when (logoType) {
            0 -> HeaderLogoType.TYPE_SMALL
            1 -> HeaderLogoType.TYPE_SMALL_LIGHT
            2 -> HeaderLogoType.TYPE_MEDIUM
            3 -> HeaderLogoType.TYPE_MEDIUM_LIGHT
            4 -> HeaderLogoType.TYPE_LARGE
            5 -> HeaderLogoType.TYPE_LARGE_LIGHT
            6 -> HeaderLogoType.TYPE_XLARGE
            7 -> HeaderLogoType.TYPE_XLARGE_LIGHT
            else -> HeaderLogoType.TYPE_SMALL
        }

        // With no factory or no logo created, the ImageView keeps whatever drawable it already
        // had.
        headerLogo = HeaderLogoHandler.factory?.create(context, type)
        headerLogo?.let {
            setImageDrawable(it.drawable)
        }
    }

    companion object {
        /**
         * Both properties read and write through the public setters, so every animated value also
         * updates the logo drawable.
         */
        val START_COLOR_PROPERTY: Property<HeaderLogoImageView, Int> = (object : IntPropertyCompat<HeaderLogoImageView>("startColor") {
            override fun get(`object`: HeaderLogoImageView) = `object`.startColor
            override fun setValue(`object`: HeaderLogoImageView, value: Int) {
                `object`.startColor = value
            }
        }).createIntProperty()
        val END_COLOR_PROPERTY: Property<HeaderLogoImageView, Int> = (object : IntPropertyCompat<HeaderLogoImageView>("endColor") {
            override fun get(`object`: HeaderLogoImageView) = `object`.endColor
            override fun setValue(`object`: HeaderLogoImageView, value: Int) {
                `object`.endColor = value
            }
        }).createIntProperty()
    }
}
