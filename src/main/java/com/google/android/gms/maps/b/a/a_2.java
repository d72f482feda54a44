/*
 * Extends android.os.IInterface, so every method can be called across a Binder, and each one
 * declares RemoteException. The void methods take a float, an int, a boolean or a list of
 * com.google.android.gms.maps.b.g values. Others return a String, that same list type, floats,
 * ints or booleans. There is also a no-argument a() and a boolean a() that takes another a_2.
 */
package com.google.android.gms.maps.b.a;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface a_2 extends IInterface
{
    public abstract void a() throws RemoteException;

    public abstract void a( float f ) throws RemoteException;

    public abstract void a(int i) throws RemoteException;

    public abstract void a(List<com.google.android.gms.maps.b.g> list) throws RemoteException;

    public abstract boolean a(a_2 other) throws RemoteException;

    public abstract String b() throws RemoteException;

    public abstract void b(float f) throws RemoteException;

    public abstract void a(boolean b) throws RemoteException;

    public abstract void b(boolean b) throws RemoteException;

    public abstract List<com.google.android.gms.maps.b.g> c() throws RemoteException;

    public abstract float d() throws RemoteException;

    public abstract int e() throws RemoteException;

    public abstract float f() throws RemoteException;

    public abstract boolean g() throws RemoteException;

    public abstract boolean h() throws RemoteException;

    public abstract int i() throws RemoteException;

}
