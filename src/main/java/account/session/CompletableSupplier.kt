package account.session

interface CompletableSupplier {
   /**
    * Counterpart to SingleSupplier that returns a io.reactivex.rxjava3.core.Completable instead of a io.reactivex.rxjava3.core.Single.
    */
   fun invoke(): io.reactivex.rxjava3.core.Completable
}
