package c.c.a.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stand-in for the image loader's disk cache strategies: hands on to Glide's.
 */
public enum b_2 {
    SOURCE(DiskCacheStrategy.SOURCE);

    public final DiskCacheStrategy strategy;

    b_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
