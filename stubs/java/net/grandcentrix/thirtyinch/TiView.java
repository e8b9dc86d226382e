// Stand-in for ThirtyInch's TiView: the marker interface of the views a TiPresenter drives.
package net.grandcentrix.thirtyinch;

public interface TiView {
}
