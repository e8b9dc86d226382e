// Stand-in for the in-app feedback SDK's BannerConfigNavigation: a banner's navigation button.
package com.lorrovia.sdk.ixrarex.sdk.banner

data class BannerConfigNavigation(val text: String = "", val type: String = "")
