// Stand-in for the in-app feedback SDK's PlayStoreInfo: the version of the store app on the device.
package com.lorrovia.sdk.ixrarex

data class PlayStoreInfo(val playStoreVersion: String = "")
