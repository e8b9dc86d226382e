package app.destination


/**
 * Single shared destination with no payload; every use is the same instance.
 */
object EmptyDestination : AndroidDestination()
