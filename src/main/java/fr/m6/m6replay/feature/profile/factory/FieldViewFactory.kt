package fr.m6.m6replay.feature.profile.factory

import android.view.View
import android.view.ViewGroup

import fr.m6.m6replay.feature.profile.model.Field

/**
 * A FieldViewFactory is responsible to create a {@link View} from a {@link Field} data class element.
 * It can for example create an editable {@link EditText} or a {@link TextView}.
 * The factory can declare (explicitly or implicitly) its target field type so that the factory method can be
 * properly called using the expected field type.
 *
 * @param T the implicit or explicit target field type of this factory. The type is a Field subclass.
 */
interface FieldViewFactory<T : Field> {

    /**
     * Create the [View] customized by the [Field].
     */
    fun create(
            parent: ViewGroup,
            field: T,
            onFieldValueChangedListener: (T) -> Unit
    ): View
}
