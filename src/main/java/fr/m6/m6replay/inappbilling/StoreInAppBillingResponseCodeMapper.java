/*
 * Turns a numeric in-app billing response code into a localized message for the user, reading each
 * text from string resources through the given Context.
 */
package fr.m6.m6replay.inappbilling;

import android.content.Context;

import fr.evradex.app.R;

public class StoreInAppBillingResponseCodeMapper implements InAppBillingResponseCodeMapper {
    @Override
    public String getMessageFromCode(Context context, int responseCode) {
        String message;

        switch (responseCode) {
            case 1:
                // Codes 1, 4, 5, 7 and 8 use messages that take no format arguments.
                message = context.getString(R.string.inAppBilling_responseUserCanceled_message_android);
                break;

            case -2:
                // Messages for codes -2, 2 and 3 are format strings that receive the store name,
                // itself read from resources.
                message = context.getString(R.string.inAppBilling_responseFeatureNotSupported_message_android, context.getString(R.string.inAppBilling_storeName));
                break;

            case 2:
                message = context.getString(R.string.inAppBilling_responseServiceUnavailable_message_android, context.getString(R.string.inAppBilling_storeName));
                break;

            case 3:
                message = context.getString(R.string.inAppBilling_responseBillingUnavailable_message_android, context.getString(R.string.inAppBilling_storeName));
                break;

            case 4:
                message = context.getString(R.string.inAppBilling_responseItemUnavailable_message_android);
                break;

            case 5:
                message = context.getString(R.string.inAppBilling_responseDeveloperError_message_android);
                break;

            // Codes 6, -1 and -3 fall through to one shared generic error message.
            case 6:
            case -1:
            case -3:
                message = context.getString(R.string.inAppBilling_responseGeneric_error_android);
                break;

            case 7:
                message = context.getString(R.string.inAppBilling_responseItemAlreadyOwned_message_android);
                break;

            case 8:
                message = context.getString(R.string.inAppBilling_responseItemNotOwned_message_android);
                break;

            // Any code not listed, 0 included, yields null, so callers need to handle a missing
            // message.
            default:
                message = null;
                break;
        }

        return message;
    }
}
