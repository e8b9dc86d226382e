package app.state

/**
 * What a load has reached so far: [current] is its latest step (read by
 * AppUtils.loadedStateOrNull).
 */
class LoadResult(val current: Step) {
    class Step(val state: LoadState)
}
