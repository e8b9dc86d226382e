/*
 * Single flag telling whether multiple profiles are enabled.
 */
package app.profile2

data class ProfileFeatureConfig(
    val isMultiProfileEnabled: Boolean
)
