/*
 * Partial visible width variant that carries no value, shared as one object.
 */
package fr.m6.tornado.block

internal object None : PartialVisibleWidth()
