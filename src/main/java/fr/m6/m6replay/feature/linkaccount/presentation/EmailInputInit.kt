/*
 * Sets an email input builder's placeholder to the email given at construction.
 */
package fr.m6.m6replay.feature.linkaccount.presentation

import app.form2.EmailInputBuilder

class EmailInputInit(private val email: String) : (EmailInputBuilder) -> Unit {
    override fun invoke(base: EmailInputBuilder) {
        base.apply {
            placeholder = email
            }
        }
    }
