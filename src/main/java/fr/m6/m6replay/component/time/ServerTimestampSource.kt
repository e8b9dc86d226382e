/*
 * Carries a ClockRepository in a public field and has no other members or logic.
 */
package fr.m6.m6replay.component.time

import fr.m6.m6replay.feature.time.api.ClockRepository

class ServerTimestampSource(
        @JvmField val clockRepository: ClockRepository,
)
