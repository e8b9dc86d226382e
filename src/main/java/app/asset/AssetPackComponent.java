package app.asset;

/**
 * The component that asset packs are served from. AppUiUtils keeps the one instance in sInstance;
 * nothing in the app calls a member of it.
 */
public interface AssetPackComponent {
}
