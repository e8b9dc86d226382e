/*
 * A view model with no state or behaviour of its own.
 */
package fr.m6.m6replay.feature.accountinformation.view

import androidx.lifecycle.ViewModel

class ChangeEmailVerificationViewModel : ViewModel()
