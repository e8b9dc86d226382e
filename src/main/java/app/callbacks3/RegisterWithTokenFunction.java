package app.callbacks3;

import com.obnomex.feature.account.data.register.DefaultRegisterRepository;
import com.sollevia.gigya.model.Profile;

import app.account.AccountRepository;

/**
 * Sign-up step that waits for a token from upstream.
 */
public final class RegisterWithTokenFunction implements i10.g_2 {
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
      ac.e_2.e(repository, "this$0");
      ac.e_2.e(email, "$email");
      ac.e_2.e(password, "$password");
      ac.e_2.e(profile, "$profile");
      AccountRepository gigyaManager = repository.gigyaManager;
      ac.e_2.d(token, "token");
      return gigyaManager.signUp(email, password, token, profile);
   }
}
