/*
 * Marks an Indicator as an info indicator, adding no members.
 */
package app.indicator

interface InfoIndicator : Indicator
