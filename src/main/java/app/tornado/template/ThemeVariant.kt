/*
 * Theme choice for a card; ThemeResolver treats null the same as DEFAULT.
 */
package app.tornado.template

enum class ThemeVariant {
    DEFAULT,
    LIGHT,
    DARK,
}
