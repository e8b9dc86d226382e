// Stand-in for the Urban Airship SDK's PushProvider: a push transport, named by its delivery type.
package com.urbanairship.push;

public interface PushProvider {
    String getDeliveryType();
}
