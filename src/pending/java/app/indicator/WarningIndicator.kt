/*
 * A warning indicator is also an error indicator, adding no members.
 */
package app.indicator

interface WarningIndicator : ErrorIndicator
