/*
 * Lists three color schemes: a default one, a light one and a dark one.
 */
package fr.m6.tornado

public enum class ColorScheme {
    DEFAULT,

    LIGHT,

    DARK
}
