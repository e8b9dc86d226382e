package account.session

import account.AccountUpdate
import g10.t_2

interface SingleSupplier {
   /**
    * Supplies a t_2 of AccountUpdate; the interface itself keeps no state.
    */
   fun invoke(): t_2<AccountUpdate>
}
