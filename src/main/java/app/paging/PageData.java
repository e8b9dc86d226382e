package app.paging;

/**
 * The footer row of a catalog section. It carries no data: its presence alone adds one row after
 * the section's items (the subscriptions screen adds it when an offer still to subscribe is sold
 * through store billing).
 */
public final class PageData {

    public PageData() {
    }
}
