/*
 * Immutable image request copied from a mutable Builder. A width or height never set on the
 * builder stays -1.
 */
package app.image2;

public final class ImageRequest {

    public static final class Builder {

        public final String url;
        public int width = -1;
        public int height = -1;

        public Builder(String url) {
            this.url = url;
        }
    }

    public final String url;
    public final int width;
    public final int height;

    public ImageRequest(Builder builder) {

        this.url = builder.url;
        this.width = builder.width;
        this.height = builder.height;
    }
}
