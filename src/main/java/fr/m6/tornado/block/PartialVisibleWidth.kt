package fr.m6.tornado.block

/**
 * Represents the partially visible width of a block
 */
internal sealed class PartialVisibleWidth {
}
