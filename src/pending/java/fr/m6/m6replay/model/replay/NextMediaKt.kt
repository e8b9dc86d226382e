@file:JvmName("NextMediaKt")

package fr.m6.m6replay.model.replay

// Keeps unlocked media that have not been almost entirely watched
val FILTER: (Media) -> Boolean = {
    it.playbackPercentage < 95 && it.premiumContentHelper.isUnlocked
}
