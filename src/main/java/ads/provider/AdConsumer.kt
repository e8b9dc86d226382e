/*
 * Declares one callback that receives a TcStringState value.
 */
package ads.provider

import consent4.TcStringState

public interface AdConsumer {

    public fun accept(state: TcStringState)
}
