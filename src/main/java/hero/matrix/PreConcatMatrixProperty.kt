/*
 * Acts as a bound mutable property reference that reads and writes preConcatImageMatrix on an
 * ImageMatrixProperties receiver, passing null through on set.
 */
package hero.matrix

import android.graphics.Matrix
import kotlin.jvm.internal.MutablePropertyReference0Impl
import ui.view.ImageMatrixProperties

// Bound reference to ImageMatrixProperties.preConcatImageMatrix
internal class PreConcatMatrixProperty(receiver: Any?)
    : MutablePropertyReference0Impl(
        receiver,
        ImageMatrixProperties::class.java,
        "preConcatImageMatrix",
        "getPreConcatImageMatrix()Landroid/graphics/Matrix;",
        0
    ) {

    /**
     * The nullable cast lets null be written as well as a Matrix.
     */
    override fun set(value: Any?) {
        (receiver as ImageMatrixProperties).preConcatImageMatrix = value as Matrix?
    }

    override fun get(): Any? {
        return (receiver as ImageMatrixProperties).preConcatImageMatrix
    }
}
