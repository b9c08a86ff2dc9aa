/*
 * Factory whose c() builds a new m00 on each call; a() returns n00.a().
 */
package com.google.android.gms.internal.ads;

public final class o00 implements ga4 {

    public static o00 a() {
        return n00.a();
    }

    @Override
    public final Object c() {
        return new m00();
    }
}
