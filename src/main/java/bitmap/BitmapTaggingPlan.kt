package bitmap

/**
 * Reports bundle images (service logos and the like) that could only be decoded at a reduced
 * sample size, or not at all.
 */
interface BitmapTaggingPlan {
    fun reportBundleBitmapLoadError(path: String, success: Boolean, sampleSize: Int)
}
