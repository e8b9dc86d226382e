package app.headers

/**
 * Maps a position of the header adapter to the matching position of the wrapped adapter.
 */
class PositionOffsetFunction(private val adapter: HeaderWrapperAdapter<*, *>) : Function1<Int, Int> {
    /**
     * With a top header, position 5 maps to 4; in other modes headerCount is 0 and positions are
     * unchanged.
     */
    override fun invoke(value: Int): Int {
        return value - adapter.headerCount
    }
}
