/*
 * Block payload that routes an item payload to the item at itemPosition.
 */
package fr.m6.tornado.block.adapter

class ItemUpdatePayload(val itemPosition: Int, val payload: ItemPayload) : BlockPayload()
