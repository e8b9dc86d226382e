/*
 * Two scopes, PROFILE and DATA, that carry no extra values.
 */
package app.profile3

enum class DataScope { PROFILE, DATA }
