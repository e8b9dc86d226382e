/*
 * Publishes each operation state to a LiveData with postValue, and forwards c_2 states, or the a
 * field of a_2 states, to the updates object; any other state reaches only the LiveData.
 */
package scheduling;

import androidx.lifecycle.MutableLiveData;

import app.future.o_2;

public final class OperationState implements o_2 {
  public final MutableLiveData<o_2.b_2> liveState = new MutableLiveData<>();
  
  public final w2.c_2<o_2.b_2.c_2> updates = new w2.c_2<>();
  
  {
    // The instance initializer posts o_2.b as the first state while the object is constructed.
    emit(o_2.b);
  }
  
  public final void emit(o_2.b_2 paramState) {
    this.liveState.postValue(paramState);
    if (paramState instanceof o_2.b_2.c_2) {
      this.updates.j((o_2.b_2.c_2)paramState);
      return;
    } 
    if (paramState instanceof o_2.b_2.a_2) {
      this.updates.k(((o_2.b_2.a_2)paramState).a);
      return;
    } 
  }
}
