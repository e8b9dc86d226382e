package fr.m6.m6replay.feature.premium.presentation.offer

import di.InjectQualifier

@Retention
@InjectQualifier
annotation class SimplePeriod
