package com.obnomex.player.reporter.estat

/**
 * A level or tag value of [EstatData] as the tracker takes it: a blank value counts as absent, so
 * the tracker sends no empty parameter for it.
 */
fun String?.toEstatValue(): String? = if (isNullOrBlank()) null else this
