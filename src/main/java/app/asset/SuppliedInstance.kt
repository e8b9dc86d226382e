package app.asset

/** The fresh, stateless value that IterableCollector supplies on each call. */
class SuppliedInstance
