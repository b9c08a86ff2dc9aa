/*
 * Declares the methods of an Android IInterface, so implementations can be reached through a
 * Binder. The calls exchange Bundles, string keys, ObjectWrapper handles, lists, maps and
 * primitive results, and no behaviour is defined here.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;
import java.util.Map;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface oo0 extends IInterface {

	Bundle B0(Bundle bundle);

	void E1(String str, String str2, ObjectWrapper objectWrapper);

	List J1(String str, String str2);

	void O4(String str, String str2, Bundle bundle);

	void V(String str);

	void W(Bundle bundle);

	void a5(ObjectWrapper objectWrapper, String str, String str2);

	String b();

	void c0(String str);

	long d();

	String e();

	void e0(Bundle bundle);

	String f();

	String g();

	String h();

	Map h4(String str, String str2, boolean z);

	void t0(Bundle bundle);

	int y(String str);

	void y2(String str, String str2, Bundle bundle);
}
