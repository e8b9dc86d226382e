/*
 * Video renderer listener singleton that also holds view and animation-property helpers. From API
 * 24 the property helpers wrap setter properties in FloatProperty or IntProperty adapters. Below
 * API 24 they return the setter property unchanged.
 */
package app.ui2

import android.os.Build
import android.util.Property
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.video.VideoRendererEventListener

object PlayerListenerStub : VideoRendererEventListener {
    // Every video listener callback keeps its default no-op.

    fun setRightMargin
(view: View, value: Int) =
        (view.layoutParams as ViewGroup.MarginLayoutParams).let {
            // The cast above throws ClassCastException unless the view's layout params are
            // MarginLayoutParams.
            it.rightMargin = value
            // Assigning the params back makes the view request a new layout, so the new margin
            // takes effect.
            view.layoutParams = it
        }

    @JvmStatic
    fun asProperty(setterProperty: FloatSetterProperty<Any?>): Property<Any?, Float> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FloatPropertyAdapter(setterProperty, setterProperty.name)
        else setterProperty

    @JvmStatic
    fun asIntProperty(setterProperty: IntSetterProperty<Any?>): Property<Any?, Int> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) IntPropertyAdapter(setterProperty, setterProperty.name)
        else setterProperty
}
