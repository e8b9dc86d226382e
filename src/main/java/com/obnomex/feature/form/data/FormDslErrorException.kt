/*
 * Exception whose message joins a field name and an error as "field : error".
 */
package com.obnomex.feature.form.data

internal class FormDslErrorException(fieldName: String, error: String) : Exception("$fieldName : $error")
