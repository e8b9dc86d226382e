/*
 * Supplies a one-element iterator over AndroidExceptionPreHandler, a string helper and an identity
 * Transform over Item.
 */
package app.coroutines;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.items.Item;
import app.items.ItemDefaults;
import app.transforms.Transform;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class ServiceHelper implements Transform {

    public static final ServiceHelper INSTANCE = new ServiceHelper();

    public static Iterator serviceIterator() {
        try {
            return Arrays.asList(new ExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the handler list is rethrown as
            // ServiceConfigurationError, keeping the original message and cause.
            ServiceConfigurationError serviceConfigurationError = new ServiceConfigurationError(e.getMessage(), e);
            throw serviceConfigurationError;
        }
    }

    public static String appendChars(StringBuilder b, String str, char first, char second) {
        b.append(str);
        b.append(first);
        b.append(second);
        // Returns the builder's whole contents, so text already in b comes before str; with b
        // empty, "ab", 'c' and 'd' give "abcd".
        return b.toString();
    }

    @Override
    public Object apply(Object obj) {
        Item item = (Item) obj;
        int count = ItemDefaults.count;
        return item;
    }
}
