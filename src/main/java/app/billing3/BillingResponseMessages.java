/*
 * Turns a billing response code into a user-facing message from string resources, for callers that
 * hold an int code and a Context. The messages for feature-not-supported, service-unavailable and
 * billing-unavailable are formatted with the store name resource; the rest are fixed strings.
 */
package app.billing3;

import android.content.Context;

import fr.evradex.app.R;

public final class BillingResponseMessages
        implements ErrorMessageMapper {
    @Override
    public final String toMessage(Context context, int n) {
        // Codes -3, -1 and 6 share the generic error text. Any code with no case, such as 0 or 9,
        // falls out of the switch and the method returns null, so callers must handle a missing
        // message.
        switch (n) {
            case -2: {
                return context.getString(R.string.inAppBilling_responseFeatureNotSupported_message_android, context.getString(R.string.storeBilling_storeName));
            }
            case -3: 
            case -1: 
            case 6: {
                return context.getString(R.string.inAppBilling_responseGeneric_error_android);
            }
            case 1: {
                return context.getString(R.string.inAppBilling_responseUserCanceled_message_android);
            }
            case 2: {
                return context.getString(R.string.inAppBilling_responseServiceUnavailable_message_android, context.getString(R.string.storeBilling_storeName));
            }
            case 3: {
                return context.getString(R.string.inAppBilling_responseBillingUnavailable_message_android, context.getString(R.string.storeBilling_storeName));
            }
            case 4: {
                return context.getString(R.string.inAppBilling_responseItemUnavailable_message_android);
            }
            case 5: {
                return context.getString(R.string.inAppBilling_responseDeveloperError_message_android);
            }
            case 7: {
                return context.getString(R.string.inAppBilling_responseItemAlreadyOwned_message_android);
            }
            case 8: {
                return context.getString(R.string.inAppBilling_responseItemNotOwned_message_android);
            }
        }
        return null;
    }
}
