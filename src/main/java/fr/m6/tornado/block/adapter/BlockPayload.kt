/*
 * Common base type for payloads that describe a change to a whole block.
 */
package fr.m6.tornado.block.adapter

abstract class BlockPayload
