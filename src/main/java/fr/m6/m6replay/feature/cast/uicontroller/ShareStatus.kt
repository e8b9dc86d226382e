/*
 * The closed set of states that drive the share button.
 */
package fr.m6.m6replay.feature.cast.uicontroller

sealed class ShareStatus
