// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a.x.a;

/** The ad loader that the builder builds. */
public class b3 {
    public b3(c3 loader) {
    }
}
