package account.session

import account.AccountUpdate
import io.reactivex.rxjava3.core.Single

interface SingleSupplier {
   /**
    * Supplies a Single of AccountUpdate; the interface itself keeps no state.
    */
   fun invoke(): Single<AccountUpdate>
}
