// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a.x.a;

/** The empty loader behind b3. */
public class c3 {
}
