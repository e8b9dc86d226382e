/*
 * Contract for payloads that carry the updated block along with a change notification.
 */
package fr.m6.tornado.block.adapter

interface BlockUpdatePayload<Block> {
    val block: Block
}
