package fr.m6.m6replay.feature.time.api

import java.util.Date

/**
 * The repository's clock (server-aligned once a TimeRepository is synchronized) as a Date.
 */
fun ClockRepository.currentDate(): Date = Date(currentTimeMillis())
