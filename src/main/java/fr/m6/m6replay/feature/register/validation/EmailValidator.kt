/*
 * A FieldValidator subtype adding no members, telling e-mail validators apart by type.
 */
package fr.m6.m6replay.feature.register.validation

interface EmailValidator : FieldValidator
