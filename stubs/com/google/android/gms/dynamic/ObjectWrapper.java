/* Stand-in for the Google Mobile Ads SDK's object wrapper (no registry here serves it): its shape only, as oo0 uses it. */
package com.google.android.gms.dynamic;

public class ObjectWrapper {
}
