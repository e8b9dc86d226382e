/*
 * Empty type with no state; AdapterSection keeps an instance as its footer.
 */
package fr.m6.m6replay.model.subscriptions;

public class AdapterFooter {

}
