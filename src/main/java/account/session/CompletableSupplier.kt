package account.session

interface CompletableSupplier {
   /**
    * Counterpart to SingleSupplier that returns a g10.a_2 instead of a t_2.
    */
   fun invoke(): g10.a_2
}
