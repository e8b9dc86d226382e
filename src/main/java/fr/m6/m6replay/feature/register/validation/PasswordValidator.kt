/*
 * A FieldValidator subtype adding no members, telling password validators apart by type.
 */
package fr.m6.m6replay.feature.register.validation

interface PasswordValidator : FieldValidator
