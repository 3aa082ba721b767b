// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.a.a.e;

/** Precondition helper: g checks that a reference is not null. */
public final class j {
    public static <T> T g(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
