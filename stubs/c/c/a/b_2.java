package c.c.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Stand-in for the image loader's request builder: hands on to Glide's request of one url.
 */
public class b_2 {
    final DrawableTypeRequest<String> request;
    BitmapRequestBuilder<String, Bitmap> bitmapRequest;

    b_2(DrawableTypeRequest<String> request) {
        this.request = request;
    }

    // Loads the image as a bitmap.
    public b_2 i() {
        bitmapRequest = request.asBitmap();
        return this;
    }

    // Disk cache strategy of a bitmap request.
    public b_2 a_10(c.c.a.d.b.b_2 strategy) {
        bitmapRequest.diskCacheStrategy(strategy.strategy);
        return this;
    }

    // Listener of a bitmap request; Glide's target is not handed on, since no listener reads it.
    public b_2 a_8(final c.c.a.h.d<String, Bitmap> listener) {
        bitmapRequest.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return listener.a(e, model, null, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                return listener.a(resource, model, null, isFromMemoryCache, isFirstResource);
            }
        });
        return this;
    }

    // Loads the image into view.
    public void a(ImageView view) {
        if (bitmapRequest != null) {
            bitmapRequest.into(view);
        } else {
            request.into(view);
        }
    }
}
