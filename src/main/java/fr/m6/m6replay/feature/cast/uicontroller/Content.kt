/*
 * Declares Content, a sealed class with no members of its own.
 */
package fr.m6.m6replay.feature.cast.uicontroller

sealed class Content
