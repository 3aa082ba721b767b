// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a;

/** Full screen content callback: a is called when the ad is dismissed. */
public class k {
    public void a() {
    }
}
