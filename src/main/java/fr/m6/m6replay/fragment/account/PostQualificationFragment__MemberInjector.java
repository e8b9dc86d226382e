/*
 * Gives PostQualificationFragment its AccountRepository from the given scope by direct field
 * assignment, which is why that field is package-private.
 */
package fr.m6.m6replay.fragment.account;

import androidx.annotation.Keep;

import app.account.AccountRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

@Keep
@SuppressWarnings("unchecked")
public final class PostQualificationFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.fragment.account.PostQualificationFragment> {

  @Override public void inject(fr.m6.m6replay.fragment.account.PostQualificationFragment target,
      Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
