/*
 * Reads a JSON array of product objects into a list of Product, and PackJsonReader uses it for
 * both of its product keys. Known keys of each object set Product fields. The nested
 * freemium_product_type object contributes only its code, which is matched against Product.Type,
 * and every other key in it is skipped. Unlike the pack list readers, this one calls beginArray
 * unconditionally, so the current value is expected to be an array.
 */
package app.premium.json;

import app.parser.JsonAdapter;

import fr.m6.m6replay.feature.premium.data.freemium.model.Product;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class ProductListJsonReader extends JsonAdapter<List<Product>> {
    public static List<Product> parseProductList(SimpleJsonReader simpleJsonReader) throws Exception {
        ArrayList arrayList = new ArrayList();

        simpleJsonReader.beginArray();

        while (simpleJsonReader.hasNext()) {
            // Product stays null for an element that is not an object, so that element is left out
            // of the result.
            Product product = null;
            if (simpleJsonReader.optBeginObject()) {
                product = new Product();

                while (simpleJsonReader.hasNext()) {
                    String str = simpleJsonReader.nextName();
                    Objects.requireNonNull(str);
                    switch (str) {
                        case "code":
                            product.storeId = simpleJsonReader.optString();
                            continue;
                        case "description":
                            product.subtitle = simpleJsonReader.optString();
                            continue;
                        case "freemium_product_type":
                            // When freemium_product_type is not an object, nothing is read for it
                            // here and the product's type is left as it was.
                            if (simpleJsonReader.optBeginObject()) {
                                while (simpleJsonReader.hasNext()) {
                                    String str2 = simpleJsonReader.nextName();
                                    Objects.requireNonNull(str2);
                                    if (!str2.equals("code")) {
                                        simpleJsonReader.skipValue();
                                    } else {
                                        // Matches against each Product.Type value ignoring case,
                                        // and the first match wins. Text that matches none, or
                                        // null text, sets type to null, overwriting a type set by
                                        // an earlier code key.
                                        String str3 = simpleJsonReader.optString();
                                        Product.Type[] values = Product.Type.values();
                                        int length = values.length;
                                        int i = 0;
                                        while (true) {
                                            if (i >= length) {
                                                product.type = null;
                                                break;
                                            }
                                            Product.Type type = values[i];
                                            if (type.value.equalsIgnoreCase(str3)) {
                                                product.type = type;
                                                break;
                                            }
                                            i++;
                                        }
                                    }
                                }
                                simpleJsonReader.endObject();
                            }
                            continue;
                        case "id":
                            product.productId = simpleJsonReader.optInt();
                            continue;
                        case "title":
                            product.title = simpleJsonReader.optString();
                            continue;
                        default:
                            simpleJsonReader.skipValue();
                            continue;
                    }
                }
                // The product object must be closed after its key loop so that the outer hasNext
                // checks for the next array element rather than the next key.
                simpleJsonReader.endObject();
            }
            if (product != null) {
                arrayList.add(product);
            }
        }
        simpleJsonReader.endArray();

        return arrayList;
    }
}
