/*
 * Continues a registration once a token arrives: it signs up through the account repository held
 * by the captured DefaultRegisterRepository, using the captured email, password and profile, and
 * returns whatever signUp returns. The four values are fixed at construction, so each instance
 * serves one sign-up attempt, and a null captured value or token fails at apply time.
 */
package app.callbacks3;

import com.obnomex.feature.account.data.register.DefaultRegisterRepository;
import com.sollevia.gigya.model.Profile;

import app.account.AccountRepository;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterWithTokenFunction implements io.reactivex.rxjava3.functions.Function {
   public final DefaultRegisterRepository repository;
   public final String email;
   public final String password;
   public final Profile profile;

   public RegisterWithTokenFunction(DefaultRegisterRepository repository, String email, String password, Profile profile) {
      this.repository = repository;
      this.email = email;
      this.password = password;
      this.profile = profile;
   }

   @Override
   public final Object apply(Object o) {
      DefaultRegisterRepository repository = this.repository;
      String email = this.email;
      String password = this.password;
      Profile profile = this.profile;
      String token = (String)o;
      Intrinsics.checkNotNullParameter(repository, "this$0");
      Intrinsics.checkNotNullParameter(email, "$email");
      Intrinsics.checkNotNullParameter(password, "$password");
      Intrinsics.checkNotNullParameter(profile, "$profile");
      AccountRepository gigyaManager = repository.gigyaManager;
      Intrinsics.checkNotNullExpressionValue(token, "token");
      // The token from the upstream step is passed as the third argument, between the password and
      // the profile.
      return gigyaManager.signUp(email, password, token, profile);
   }
}
