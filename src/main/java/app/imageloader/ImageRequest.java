/*
 * Mutable request object built by chaining calls. The static factories set only the URL,
 * centerCrop and setNoCache each switch on their flag, and every other method returns the same
 * object unchanged. ImageLoader.load reads all three fields at load time.
 */
package app.imageloader;

/**
 * What to load: the URL, whether to centre-crop, whether to skip the memory cache.
 */
public class ImageRequest {

    /**
     * A null or empty url makes ImageLoader clear the view.
     */
    public String url;
    public boolean centerCrop;
    /**
     * When true, the loader neither reads this URL from the memory cache nor stores the downloaded
     * bitmap there.
     */
    public boolean noCache;

    public ImageRequest(String url) {
        this.url = url;
    }

    public static ImageRequest of(String url) {
        return new ImageRequest(url);
    }

    public static ImageRequest from(String url) {
        return of(url);
    }

    public static ImageRequest fromUrl(String url) {
        return of(url);
    }

    public ImageRequest centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageRequest setCenterCrop() {
        return centerCrop();
    }

    public ImageRequest setNoCache() {
        noCache = true;
        return this;
    }

    /** Images are set without a transition, so there is no animation to turn off. */
    public ImageRequest dontAnimate() {
        return this;
    }

    /** The request is ready as made; prepare, configure and build finish it for the callers that call them. */
    public ImageRequest prepare() {
        return this;
    }

    public ImageRequest configure() {
        return this;
    }

    public ImageRequest build() {
        return this;
    }
}
