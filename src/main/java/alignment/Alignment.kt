package alignment

/**
 * Where content sits along one axis once a gravity is resolved. Drawing code switches on the
 * ordinal: END is 2 and CENTER is 4.
 */
enum class Alignment {
    NONE, START, END, FILL, CENTER
}
