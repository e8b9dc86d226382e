/*
 * Thrown when no view factory is registered for a field's class.
 */
package fr.m6.m6replay.feature.profile.factory

class NoFactoryFoundException(fieldName: String) : Exception("No factory found for the field $fieldName")
