/*
 * Moshi qualifier, kept at runtime so reflection sees it, that selects the input-type adapter for
 * Int values.
 */
package com.obnomex.feature.form.domain.annotation

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class IntInputType
