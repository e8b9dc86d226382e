/*
 * Groups a TcfConfig and a java.time.Period into one immutable value.
 */
package fr.m6.m6replay.feature.tcf.model

import java.time.Period

data class TcfAppConfig(
    val tcfConfig: TcfConfig,
    val tcfConsentValidityPeriod: Period,
)
