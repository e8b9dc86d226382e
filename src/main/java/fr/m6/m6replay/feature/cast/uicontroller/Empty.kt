/*
 * Declares Empty, a ShareStatus with no fields and a single instance.
 */
package fr.m6.m6replay.feature.cast.uicontroller

object Empty : ShareStatus()
