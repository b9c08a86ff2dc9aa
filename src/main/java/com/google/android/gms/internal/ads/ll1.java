/*
 * a(tm0) attaches a view to the wc1 held in c: it passes S() to t0 and registers hl1, il1 and the
 * fx0 in b through p0 on the stored executor. A null view is ignored.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class ll1 {
    public final void a(tm0 webView) {

        if (webView == null) {
            return;
        }
        this.c.t0(webView.S());

        this.c.p0(new hl1(webView), this.a);
        this.c.p0(new il1(webView), this.a);
        this.c.p0(this.b, this.a);
        this.b.e(webView);
        // Both handlers ignore their arguments; the track path calls b.b() and the untrack path
        // calls b.a().
        webView.Y0("/trackActiveViewUnit", (viewx, params) -> ll1.this.b.b());
        webView.Y0("/untrackActiveViewUnit", (viewx, params) -> ll1.this.b.a());
    }

    ll1(Executor executor, fx0 listener, wc1 unitRegistry) {
        this.a = executor;
        this.c = unitRegistry;
        this.b = listener;
    }

    private final wc1 c;
    private final fx0 b;
    private final Executor a;
}
