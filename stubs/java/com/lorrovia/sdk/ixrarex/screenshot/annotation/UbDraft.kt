// Stand-in for the in-app feedback SDK's UbDraft: an annotation being drawn on a screenshot, at
// (x, y) in the image's pixels.
package com.lorrovia.sdk.ixrarex.screenshot.annotation

open class UbDraft(@JvmField val x: Float, @JvmField val y: Float)
