/*
 * Tells startup routing whether it must show the main screen or may skip it.
 */
package app.functions2

enum class MainScreenPolicy {
    MUST_SHOW_MAIN,
    CAN_SKIP_MAIN
}
