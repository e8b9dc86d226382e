/*
 * Moshi JSON qualifier that routes annotated values to an adapter declaring HexColor.
 */
package com.obnomex.component.layout.data.adapter

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HexColor
