/*
 * Acts as a bound property reference to superImageMatrix on a SaltoHeroImageView. Get and set go
 * through the view's static helper functions rather than property access.
 */
package hero.matrix

import android.graphics.Matrix
import fr.m6.tornado.theme.salto.mobile.widget.SaltoHeroImageView
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to SaltoHeroImageView.superImageMatrix
internal class SuperImageMatrixProperty(receiver: Any?)
    : MutablePropertyReference0Impl(
        receiver,
        SaltoHeroImageView::class.java,
        "superImageMatrix",
        "getSuperImageMatrix()Landroid/graphics/Matrix;",
        0
    ) {

    override fun set(value: Any?) {
        // The value is cast to non-null Matrix, so writing null throws before the helper is
        // called.
        SaltoHeroImageView.setSuperImageMatrixOf(receiver as SaltoHeroImageView, value as Matrix)
    }

    override fun get(): Any? {
        return SaltoHeroImageView.getSuperImageMatrixOf(receiver as SaltoHeroImageView)
    }
}
