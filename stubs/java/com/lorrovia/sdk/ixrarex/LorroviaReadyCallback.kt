// Stand-in for the in-app feedback SDK's ready callback, called once initialize has finished.
package com.lorrovia.sdk.ixrarex

interface LorroviaReadyCallback {
    fun onLorroviaInitialized()
}
