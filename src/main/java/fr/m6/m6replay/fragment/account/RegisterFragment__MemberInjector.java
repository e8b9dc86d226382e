/*
 * Copies five dependencies from the scope into RegisterFragment's public fields: two profile use
 * cases, a URI opener, the app manager and an account manager.
 */
package fr.m6.m6replay.fragment.account;

import com.sollevia.gigya.GigyaManager;
import app.deeplink2.UriOpener;
import fr.m6.m6replay.manager.AppManager;
import register.form.TitleProvider;
import platform.AccountPlatform;

import fr.m6.m6replay.feature.profile.usecase.GetAvailableSocialLoginProvidersUseCase;
import fr.m6.m6replay.feature.profile.usecase.LoadProfileParametersUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RegisterFragment__MemberInjector implements MemberInjector<RegisterFragment> {
  @Override
  public void inject(RegisterFragment target, Scope scope) {
    // Sets all five injected fields of RegisterFragment from the scope. The fragment may not read
    // any of them before this runs.
    target.loadProfileParametersUseCase = scope.getInstance(LoadProfileParametersUseCase.class);
    // Each field is resolved by its declared class through scope.getInstance, so the scope or its
    // parents must be able to supply each of these types.
    target.getAvailableSocialLoginProvidersUseCase = scope.getInstance(GetAvailableSocialLoginProvidersUseCase.class);
    target.mUriLauncher = scope.getInstance(UriOpener.class);
    target.mAppManager = scope.getInstance(AppManager.class);
    target.mGigyaManager = scope.getInstance(GigyaManager.class);
  }
}
