// Stand-in for ThirtyInch's internal DelegatedTiFragment: marks the fragment that a TiFragmentDelegate
// serves (the delegate reads the fragment's own state through androidx's Fragment).
package net.grandcentrix.thirtyinch.internal;

public interface DelegatedTiFragment {
}
