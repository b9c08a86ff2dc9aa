/*
 * Passes a flag to the object from n11.b(a): J(false) when a(Throwable) runs, J(true) when
 * c(result) runs.
 */
package com.google.android.gms.internal.ads;

final class l11 implements eh3 {
    l11(n11 n) {
        this.a = n;
    }

    @Override
    public final void a(Throwable th) {
        n11.b(this.a).J(false);
    }

    @Override
    public final void c(Object result) {
        pb0 pb = (pb0) result;
        n11.b(this.a).J(true);
    }

    final n11 a;
}
