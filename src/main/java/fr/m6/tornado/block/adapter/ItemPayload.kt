/*
 * Common base type for payloads describing a change to a single item.
 */
package fr.m6.tornado.block.adapter

abstract class ItemPayload
