/*
 * Groups a section's type code, header, footer and item list; the constructor stores the given
 * references as they are, without copying.
 */
package fr.m6.m6replay.model.subscriptions;

import java.util.List;

public class AdapterSection {

    public int mType;
    public AdapterHeader mHeader;
    public AdapterFooter mFooter;
    public  List<AdapterItem> mItems;

    public AdapterSection(int type, AdapterHeader header, AdapterFooter footer, List<AdapterItem> items) {
        mType = type;
        mHeader = header;
        mFooter = footer;
        mItems = items;
    }
}
