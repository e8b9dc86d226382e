/*
 * Defines the closed set of player and ad events. Most events are data-less singletons.
 * VolumeChanged, Start and AdUserInteraction carry a volume level, a duration and volume, or an
 * interaction type.
 */
package app.adtracking

import app.interaction.InteractionType

sealed class PlayerEvent {
    object Ready : PlayerEvent()
    object Buffering : PlayerEvent()
    object Error : PlayerEvent()
    object Pause : PlayerEvent()
    object Resume : PlayerEvent()
    object Stop : PlayerEvent()
    object Seek : PlayerEvent()
    object Complete : PlayerEvent()
    object Mute : PlayerEvent()
    object Unmute : PlayerEvent()
    data class VolumeChanged(val volume: Float = 0f) : PlayerEvent()
    object Skip : PlayerEvent()
    object Rewind : PlayerEvent()
    data class Start(val duration: Long, val volume: Float) : PlayerEvent()
    object Finish : PlayerEvent()
    /**
     * When no type is given, the interaction is recorded as a click.
     */
    data class AdUserInteraction(val interactionType: InteractionType = InteractionType.CLICK) : PlayerEvent()
}
