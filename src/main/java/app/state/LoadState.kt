package app.state

/**
 * State of one load step; AppUtils.loadedStateOrNull keeps only [Loaded].
 */
sealed class LoadState {
    object Loading : LoadState()

    class Loaded : LoadState()
}
