// Stand-in for the in-app feedback SDK's AppInfo: the app and device facts sent with a form.
package com.lorrovia.sdk.ixrarex

data class AppInfo(
    val appId: String = "",
    val appName: String = "",
    val appVersion: String = "",
    val battery: Int = 0,
    val device: String = "",
    val networkConnection: String = "",
    val orientation: String = "",
    val osVersion: String = "",
    val screen: String = "",
    val sdkVersion: String = "",
    val system: String = "android"
)
