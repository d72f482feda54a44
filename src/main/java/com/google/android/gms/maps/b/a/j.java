/*
 * Extends android.os.IInterface, so every method can be called across a Binder, and each one
 * declares RemoteException. The void methods take one or two floats, a boolean, a
 * com.google.android.gms.b.j, a com.google.android.gms.maps.b.g or a
 * com.google.android.gms.maps.b.h. The getters return a g, an h, a String, floats, a boolean or an
 * int. a() takes nothing.
 */
package com.google.android.gms.maps.b.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface j extends IInterface {

    public abstract void a() throws RemoteException;

    public abstract void a(float f1) throws RemoteException;

    public abstract void a(float f1, float f2) throws RemoteException;

    /**
     * The parameter type is com.google.android.gms.b.j from another package, not this interface,
     * even though the simple name is the same.
     */
    public abstract void a(com.google.android.gms.b.j object) throws RemoteException;

    public abstract void a(com.google.android.gms.maps.b.g value) throws RemoteException;

    public abstract void a(com.google.android.gms.maps.b.h value) throws RemoteException;

    public abstract void a(boolean flag) throws RemoteException;

    /**
     * The parameter here is this interface itself, unlike the com.google.android.gms.b.j taken by
     * a(...) above.
     */
    public abstract boolean a(j other) throws RemoteException;

    public abstract String b() throws RemoteException;

    public abstract void b(float f1) throws RemoteException;

    public abstract com.google.android.gms.maps.b.g c() throws RemoteException;

    public abstract void c(float f1) throws RemoteException;

    public abstract float d() throws RemoteException;

    public abstract void d(float f1) throws RemoteException;

    public abstract float e() throws RemoteException;

    public abstract com.google.android.gms.maps.b.h f() throws RemoteException;

    public abstract float g() throws RemoteException;

    public abstract float h() throws RemoteException;

    public abstract boolean i() throws RemoteException;

    public abstract float j() throws RemoteException;

    public abstract int k() throws RemoteException;

}
