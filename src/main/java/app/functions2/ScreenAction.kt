/*
 * Tells startup routing whether to bypass or handle the current screen.
 */
package app.functions2

enum class ScreenAction {
    BYPASS,
    HANDLE
}
