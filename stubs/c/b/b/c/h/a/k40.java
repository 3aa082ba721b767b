// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.h.a;

/** Mediation adapter creator. */
public class k40 {
}
