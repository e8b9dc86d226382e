/*
 * Supplies a shared block that does nothing, for building child nodes.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

internal val emptyChildNodeBlock: (ChildNodeBuilder.() -> Unit) = {}
