// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a.x.a;

/** Request parcel maker; a is the shared instance. */
public class b4 {
    public static final b4 a = new b4();
}
