package deviceinfo

/**
 * The screen size, in pixels, that the API headers carry.
 */
interface PlatformInfoProvider {
    fun getScreenWidth(): Int

    fun getScreenHeight(): Int
}
