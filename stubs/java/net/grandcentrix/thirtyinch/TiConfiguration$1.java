// Stand-in for ThirtyInch's synthetic TiConfiguration$1: the access token type of TiConfiguration's
// constructor, never instantiated (TiConfiguration.DEFAULT passes null).
package net.grandcentrix.thirtyinch;

final class TiConfiguration$1 {
    private TiConfiguration$1() {
    }
}
