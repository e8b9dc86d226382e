package app.interaction

/**
 * How the user interacted with an ad, as the measurement session's "adUserInteraction" event
 * reports it.
 */
enum class InteractionType {
    CLICK
}
