// Stand-in for ThirtyInch's internal TiLoggingTagProvider: marks the owner of the log tag (TiFragment.TAG).
package net.grandcentrix.thirtyinch.internal;

public interface TiLoggingTagProvider {
}
