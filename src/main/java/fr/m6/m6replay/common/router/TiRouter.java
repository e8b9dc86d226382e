/*
 * Empty marker interface that router types bound to presenters implement.
 */
package fr.m6.m6replay.common.router;

public interface TiRouter {
}
