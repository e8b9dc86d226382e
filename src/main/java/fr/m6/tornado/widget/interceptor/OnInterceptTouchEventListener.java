/*
 * Declares no methods; TouchInterceptorHelper keeps a field of this type.
 */
package fr.m6.tornado.widget.interceptor;

public interface OnInterceptTouchEventListener {
}
