/*
 * Exception whose message names the form item for which no factory was found.
 */
package com.obnomex.feature.form.presentation.factory

class NoFactoryFoundException(formItemName: String) : Exception("No factory found for the form item $formItemName")
