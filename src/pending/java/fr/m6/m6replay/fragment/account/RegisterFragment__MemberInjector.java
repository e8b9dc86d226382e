package fr.m6.m6replay.fragment.account;

import app.account.AccountRepository;
import app.deeplink2.UriOpener;
import app.policy.DeviceInfo;
import register.form.TitleProvider;
import platform.AccountPlatform;

import fr.m6.m6replay.feature.fields.usecase.GetAvailableSocialLoginProvidersUseCase;
import fr.m6.m6replay.feature.fields.usecase.LoadProfileParametersUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RegisterFragment__MemberInjector implements MemberInjector<RegisterFragment> {
  @Override
  public void inject(RegisterFragment target, Scope scope) {
    // Sets all seven injected fields of RegisterFragment from the scope. The fragment may not read
    // any of them before this runs.
    target.loadProfileParametersUseCase = scope.getInstance(LoadProfileParametersUseCase.class);
    target.getAvailableSocialLoginProvidersUseCase = scope.getInstance(GetAvailableSocialLoginProvidersUseCase.class);
    target.registerResourceProvider = scope.getInstance(TitleProvider.class);
    target.mUriLauncher = scope.getInstance(UriOpener.class);
    target.mAppManager = scope.getInstance(DeviceInfo.class);
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
    target.mAccountPlatform = scope.getInstance(AccountPlatform.class);
  }
}
