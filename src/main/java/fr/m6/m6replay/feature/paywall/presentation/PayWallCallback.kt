package fr.m6.m6replay.feature.paywall.presentation

/**
 * Callback for PayWall fragment results
 */
interface PayWallCallback {

    /**
     * Callback when fragment result is available
     * @param result The result
     */
    fun onPayWallFragmentResult(result: String)
}
