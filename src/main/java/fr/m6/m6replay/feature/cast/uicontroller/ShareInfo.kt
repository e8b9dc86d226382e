/*
 * A share status that carries the text sent by the share button.
 */
package fr.m6.m6replay.feature.cast.uicontroller

abstract class ShareInfo(open val text: String) : ShareStatus()
