/*
 * Acts as a bound mutable property reference whose get and set cast the receiver to
 * ImageMatrixProperties and go through postConcatImageMatrix. The constructor passes the owner
 * class, property name and JVM getter signature.
 */
package hero.matrix

import android.graphics.Matrix
import kotlin.jvm.internal.MutablePropertyReference0Impl
import ui.view.ImageMatrixProperties

// Bound reference to ImageMatrixProperties.postConcatImageMatrix
internal class PostConcatMatrixProperty(receiver: Any?)
    : MutablePropertyReference0Impl(
        receiver,
        ImageMatrixProperties::class.java,
        "postConcatImageMatrix",
        "getPostConcatImageMatrix()Landroid/graphics/Matrix;",
        0
    ) {

    /**
     * A null value is accepted; a receiver that is not ImageMatrixProperties throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ImageMatrixProperties).postConcatImageMatrix = value as Matrix?
    }

    override fun get(): Any? {
        return (receiver as ImageMatrixProperties).postConcatImageMatrix
    }
}
