package fr.m6.m6replay.media.parser

/** Exception thrown by parsers  */
class ParserException(override val message: String) : RuntimeException()
