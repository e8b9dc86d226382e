package app.inapp.assets;

/**
 * Assets status result.
 */
public interface AssetStatus {
    /**
     * Returns {@code true} if the assets are ready, otherwise {@code false}.
     *
     * @return {@code true} if the assets are ready, otherwise {@code false}.
     */
    boolean isReady();

    /**
     * Returns {@code true} if the assets failed, otherwise {@code false}.
     *
     * @return {@code true} if the assets failed, otherwise {@code false}.
     */
    boolean isFailed();
}
