package fr.m6.m6replay.feature.profile.factory

import android.view.View
import android.view.ViewGroup

import fr.m6.m6replay.feature.profile.model.Field

/**
 * A FormFactory is responsible to efficiently map between a {@link Field} object an a {@link FieldViewFactory}.
 * The FormFactory hooks all the {@link FieldViewFactory}. According to the Field implementation given to the factory
 * method, the call will be delegated to the proper {@link FieldViewFactory}. The factory method won't be able to create
 * view if no {@link FieldViewFactory} has been registered at creation time.
 *
 * The construction is done using the Builder design pattern.
 */
class FormFactory(
    private val registeredFactories: Map<Class<out Field>, FieldViewFactory<*>>
) {

    class Builder {

        val registeredFactories = mutableMapOf<Class<out Field>, FieldViewFactory<*>>()

        /**
         * Registering the same type twice keeps only the last factory.
         */
        fun <T : Field> add(type: Class<T>, factory: FieldViewFactory<out T>): Builder {
            registeredFactories[type] = factory
            return this
        }

        fun build(): FormFactory = FormFactory(registeredFactories.toMap())
    }

    fun <T : Field> create(
            parent: ViewGroup,
            field: T,
            onFieldValueChangedListener: (T) -> Unit
    ): View {
        // Lookup uses the field's exact runtime class, so a subclass of a registered type is not
        // found. The unchecked cast holds because add() ties each type to a factory for that type.
        @Suppress("UNCHECKED_CAST") val factory = registeredFactories[field.javaClass] as? FieldViewFactory<T>
                ?: throw NoFactoryFoundException(field.title)
        return factory.create(parent, field, onFieldValueChangedListener)
    }
}
