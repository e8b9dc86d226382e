/*
 * Each of the four image setters calls super first and then notifies the listener, so the listener
 * reads the image the view now holds.
 */
package fr.m6.tornado.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that notifies its [listener] whenever its image changes.
 */
class ObservableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {


    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        notifyListener()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        notifyListener()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        notifyListener()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        notifyListener()
    }

    private fun notifyListener() {
        // Passes the current drawable from the getter rather than the setter argument, so resource
        // and URI loads also report a Drawable, or null when nothing is shown.
        listener?.onImageChanged(drawable)
    }

    var listener: ImageListener? = null

    interface ImageListener {
        fun onImageChanged(drawable: Drawable?)
    }
}
