package c.c.a.h.b;

/**
 * Stand-in for the image loader's target type, which the listeners name and never read.
 */
public interface j<R> {
}
