/*
 * Merges three optional matrices into one and writes the result to a given matrix property
 * whenever any of the three is assigned.
 */
package fr.m6.tornado.widget

import android.graphics.Matrix
import kotlin.properties.Delegates
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

internal class ConcatImageMatrixViewDelegate(private val computedImageMatrix: KMutableProperty0<Matrix?>) {
    private val matrix = Matrix()
    /**
     * Rebuilds from scratch on each change. It starts from the concat matrix or identity,
     * pre-multiplies by pre and post-multiplies by post, so the result is post × concat × pre. It
     * writes null only when all three are null.
     */
    private val onChange: (property: KProperty<*>, oldValue: Matrix?, newValue: Matrix?) -> Unit = { _, _, _ ->
        if (preConcatImageMatrix == null && concatImageMatrix == null && postConcatImageMatrix == null) {
            computedImageMatrix.set(null)
        } else {
            concatImageMatrix?.also {
                matrix.set(it)
            } ?: run {
                matrix.reset()
            }

            preConcatImageMatrix?.also {
                matrix.preConcat(it)
            }
            postConcatImageMatrix?.also {
                matrix.postConcat(it)
            }
            // The same matrix instance is written on every update.
            computedImageMatrix.set(matrix)
        }
    }

    var preConcatImageMatrix: Matrix? by Delegates.observable(null, onChange)

    var concatImageMatrix: Matrix? by Delegates.observable(null, onChange)

    var postConcatImageMatrix: Matrix? by Delegates.observable(null, onChange)
}
