/*
 * Combines layout content and display data in one type.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

interface DisplayableLayoutContent : LayoutContent, DisplayableContent
