/*
 * Acts as a bound property reference to preConcatImageMatrix on an ImageMatrixProperties receiver.
 * Unlike PreConcatMatrixProperty, its setter requires a non-null Matrix.
 */
package hero.matrix

import android.graphics.Matrix
import kotlin.jvm.internal.MutablePropertyReference0Impl
import ui.view.ImageMatrixProperties

// Bound reference to ImageMatrixProperties.preConcatImageMatrix, written through its setter method
internal class PreConcatMatrixDirectProperty(receiver: Any?)
    : MutablePropertyReference0Impl(
        receiver,
        ImageMatrixProperties::class.java,
        "preConcatImageMatrix",
        "getPreConcatImageMatrix()Landroid/graphics/Matrix;",
        0
    ) {

    /**
     * Casting to non-null Matrix makes a null value throw instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as ImageMatrixProperties).preConcatImageMatrix = value as Matrix
    }

    override fun get(): Any? {
        return (receiver as ImageMatrixProperties).preConcatImageMatrix
    }
}
