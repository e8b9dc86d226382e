/*
 * The closed set of places navigation can go, such as activities or dialogs.
 */
package fr.m6.m6replay.feature.layout.presentation

sealed class AndroidDestination
