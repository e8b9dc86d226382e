/*
 * Item payload carrying the new Boolean bookmark state of one item.
 */
package fr.m6.tornado.block.adapter

class BookmarkPayload(val state: Boolean) : ItemPayload()
