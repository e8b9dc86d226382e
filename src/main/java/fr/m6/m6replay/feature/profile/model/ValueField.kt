/*
 * Adds a typed, nullable value to a field, along with mandatory and validation rules.
 */
package fr.m6.m6replay.feature.profile.model

abstract class ValueField<T> : Field() {

    abstract var value: T?

    abstract val mandatory: Boolean

    abstract val errorMessage: String?

    abstract val valueClass: Class<T>

    abstract fun validate(value: T?) : Boolean
}
