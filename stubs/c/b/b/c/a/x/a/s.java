// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a.x.a;

/** The SDK's client holder: f is the shared instance, b its client factory. */
public class s {
    public static final s f = new s();
    public final q b = new q();
}
