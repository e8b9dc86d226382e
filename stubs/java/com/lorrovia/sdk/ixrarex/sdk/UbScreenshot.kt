// Stand-in for the in-app feedback SDK's UbScreenshot: a screenshot attached to a form, kept as an
// image file or content URI.
package com.lorrovia.sdk.ixrarex.sdk

import android.net.Uri

data class UbScreenshot(val uri: Uri)
