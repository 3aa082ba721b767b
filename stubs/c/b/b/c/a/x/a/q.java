// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a.x.a;

/** Client factory that the ad loader builder is made from. */
public class q {
}
