/*
 * Shows a placeholder whenever it is given no image and hides that placeholder from callers,
 * because getDrawable returns null while the placeholder is displayed. The placeholder comes from
 * the first styleable attribute at construction. The drawable, resource and URI setters report
 * each change to an optional observer.
 */
package fr.m6.tornado.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import fr.evradex.app.R

open class PlaceholderImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : ForegroundImageView(context, attrs, defStyleAttr) {
    var placeholderDrawable: Drawable? = null
        set(value) {
            // The overridden getter treats the old placeholder as no image, so the old placeholder
            // is swapped for the new one; field is assigned afterwards so this check still
            // compares against the old value.
            if (drawable == null) {
                super.setImageDrawable(value)
            }
            field = value
        }
    var observer: PlaceholderObserver? = null

    override fun getDrawable(): Drawable? {
        val drawable = super.getDrawable()
        return if(drawable === placeholderDrawable) null else drawable
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PlaceholderImageView, defStyleAttr, 0)
        val d = a.getDrawable(0)
        placeholderDrawable = d
        a.recycle()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable ?: placeholderDrawable)
        // The observer receives the argument itself, so it gets null even while the placeholder is
        // showing.
        observer?.onDrawableChanged(this, drawable)
    }

    override fun setImageResource(resId: Int) {
        if (resId == 0) {
            super.setImageDrawable(placeholderDrawable)
        } else {
            super.setImageResource(resId)
        }
        observer?.onDrawableChanged(this, drawable)
    }

    override fun setImageURI(uri: Uri?) {
        if (uri == null) {
            super.setImageDrawable(placeholderDrawable)
        } else {
            super.setImageURI(uri)
        }
        observer?.onDrawableChanged(this, drawable)
    }


    interface PlaceholderObserver {
        fun onDrawableChanged(view: PlaceholderImageView, drawable: Drawable?)
    }
}
