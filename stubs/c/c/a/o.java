package c.c.a;

import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the image loader's request manager: hands on to Glide's RequestManager.
 */
public class o {
    final RequestManager manager;

    o(RequestManager manager) {
        this.manager = manager;
    }

    // Starts a request for the image at url.
    public b_2 a(String url) {
        return new b_2(manager.load(url));
    }
}
