// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a.x.a;

import android.os.RemoteException;

import c.b.b.c.h.a.fw;
import c.b.b.c.h.a.l70;

/** The ad loader builder: listeners and options are taken and dropped, since no ad is filled. */
public class j0 {
    public void r2(l70 listener) throws RemoteException {
    }

    public void N0(t3 listener) throws RemoteException {
    }

    public void v0(fw options) throws RemoteException {
    }

    public b3 a() throws RemoteException {
        return new b3(new c3());
    }
}
