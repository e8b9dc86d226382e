// Stand-in for the in-app feedback SDK's BannerPosition: where a campaign banner shows.
package banner

enum class BannerPosition {
    TOP,
    BOTTOM
}
