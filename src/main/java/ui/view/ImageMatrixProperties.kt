/*
 * Merges three optional matrices into one target matrix property. Setting any of the three runs
 * the shared combiner. It starts from the middle matrix or identity, pre-concatenates the first,
 * post-concatenates the last into a reused scratch matrix, and writes that to the target. When all
 * three are null, the target is set to null. For example, a middle scale of 2 and a post translate
 * of 10 in x map the point (1, 1) first to (2, 2), then to (12, 2).
 */
package ui.view

import android.graphics.Matrix
import kotlin.properties.ObservableProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

internal class ImageMatrixProperties(
    private val matrixProperty: KMutableProperty0<Matrix?>
) {
    private val tempMatrix = Matrix()

    // Combines the three matrices into the target property whenever any of them changes.
    private val combiner: (KProperty<*>, Matrix?, Matrix?) -> Unit = { _, _, _ ->
        if (preConcatImageMatrix == null && concatImageMatrix == null && postConcatImageMatrix == null) {
            matrixProperty.set(null)
        } else {
            // The same scratch matrix instance is handed to the target on every change.
            concatImageMatrix?.apply { tempMatrix.set(this) } ?: tempMatrix.reset()
            preConcatImageMatrix?.let { tempMatrix.preConcat(it) }
            postConcatImageMatrix?.let { tempMatrix.postConcat(it) }
            matrixProperty.set(tempMatrix)
        }
    }
    /**
     * The combiner must be declared above these delegates, because property initializers run in
     * declaration order. Each delegate starts at null, and that initial value does not run the
     * combiner.
     */
    var preConcatImageMatrix: Matrix? by PreConcatDelegate(combiner = combiner)
    var concatImageMatrix: Matrix? by ConcatDelegate(combiner = combiner)
    var postConcatImageMatrix: Matrix? by PostConcatDelegate(combiner = combiner)

    private class PreConcatDelegate(
        private val combiner: (KProperty<*>, Matrix?, Matrix?) -> Unit
    ) : ObservableProperty<Matrix?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Matrix?, newValue: Matrix?) {
            combiner(property, oldValue, newValue)
        }
    }

    private class ConcatDelegate(
        private val combiner: (KProperty<*>, Matrix?, Matrix?) -> Unit
    ) : ObservableProperty<Matrix?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Matrix?, newValue: Matrix?) {
            combiner(property, oldValue, newValue)
        }
    }

    private class PostConcatDelegate(
        private val combiner: (KProperty<*>, Matrix?, Matrix?) -> Unit
    ) : ObservableProperty<Matrix?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Matrix?, newValue: Matrix?) {
            combiner(property, oldValue, newValue)
        }
    }
}
