/*
 * Callback that does nothing; createDefaultView uses it as the editor-action listener.
 */
package app.listeners3

val NoOpClickAction = fun() {}
