package fr.m6.m6replay.feature.premium.presentation.viewmodel

import javax.inject.Qualifier

/** Annotation to provide a specific instance of [PeriodResourceManager] */
@Qualifier
annotation class PackInformationTrialPeriod
