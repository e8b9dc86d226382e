/*
 * Adds no members of its own and is an IndexedStringProvider under another name.
 */
package app.premium.restriction

interface PremiumTextResources : IndexedStringProvider
