/*
 * Declares a configuration class that has no members or constructor parameters.
 */
package fr.m6.m6replay.feature.parentalcontrol

class DefaultParentalControlConfiguration
