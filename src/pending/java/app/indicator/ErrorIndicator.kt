/*
 * Marks an Indicator as an error indicator, adding no members.
 */
package app.indicator

interface ErrorIndicator : Indicator
