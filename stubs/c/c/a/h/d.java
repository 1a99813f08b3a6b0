package c.c.a.h;

import c.c.a.h.b.j;

/**
 * Stand-in for the image loader's request listener: told when a load fails or its image is ready.
 */
public interface d<T, R> {

    boolean a(Exception e, T model, j<R> target, boolean isFirstResource);

    boolean a(R resource, T model, j<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
