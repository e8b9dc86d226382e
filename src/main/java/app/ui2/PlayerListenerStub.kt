package app.ui2

import android.os.Build
import android.util.Property
import android.view.View
import android.view.ViewGroup

object PlayerListenerStub : rz.c_2, ab.l_2 {
    /**
     * Every listener callback here is a no-op.
     */
    override fun B(offset: Long, count: Int) {}

    override fun a(counters: z8.d_2) {}

    override fun b(name: String?) {}

    override fun d(name: String?, first: Long, second: Long) {}

    override fun h(counters: z8.d_2) {}

    override fun i(size: ab.m_2?) {}

    override fun j(count: Int, elapsed: Long) {}

    override fun m(output: Any?, time: Long) {}

    override fun u(error: Exception?) {}

    override fun x() {}

    override fun z(format: com.google.android.exoplayer2.n_2, evaluation: z8.f_2) {}

    fun setRightMargin(view: View, value: Int) =
        (view.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.rightMargin = value
            // Reassigning the params makes the view request layout, so the new margin takes
            // effect.
            view.layoutParams = it
        }

    fun asProperty(setterProperty: FloatSetterProperty<Any?>): Property<Any?, Float> =
        if (Build.VERSION.SDK_INT >= 24) FloatPropertyAdapter(setterProperty, setterProperty.name)
        else setterProperty

    fun asIntProperty(setterProperty: IntSetterProperty<Any?>): Property<Any?, Int> =
        if (Build.VERSION.SDK_INT >= 24) IntPropertyAdapter(setterProperty, setterProperty.name)
        else setterProperty
}
