/*
 * Like the site use case, it only holds an AccountRepository in a public field.
 */
package fr.m6.m6replay.feature.linkaccount.domain.usecase

import app.account.AccountRepository

class SocialLinkAccountUseCase(val gigyaManager: AccountRepository)
