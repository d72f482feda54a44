/*
 * Extends android.os.IInterface, so every method can be called across a Binder, and each one
 * declares RemoteException. The void methods take floats, ints, booleans, a typed list of
 * com.google.android.gms.maps.b.g, or a raw List. The getters return those lists, floats, ints,
 * booleans or a String.
 */
package com.google.android.gms.maps.b.a;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface s extends IInterface {

    public abstract void a() throws RemoteException;

    public abstract void a(float f) throws RemoteException;

    public abstract void a(int i) throws RemoteException;

    public abstract void a(List<com.google.android.gms.maps.b.g> list) throws RemoteException;

    public abstract void a(boolean flag) throws RemoteException;

    public abstract boolean a(s other) throws RemoteException;

    public abstract String b() throws RemoteException;

    public abstract void b(float f) throws RemoteException;

    public abstract void b(int i) throws RemoteException;

    /**
     * Takes a raw List, so its elements are not type-checked at compile time, unlike the List of g
     * taken by a(List).
     */
    public abstract void b( List list ) throws RemoteException;

    public abstract void b( boolean flag ) throws RemoteException;

    public abstract List<com.google.android.gms.maps.b.g> c() throws RemoteException;

    /**
     * Returns a raw List, so callers must cast its elements, unlike the typed list that c()
     * returns.
     */
    public abstract List d() throws RemoteException;

    public abstract float e() throws RemoteException;

    public abstract int f() throws RemoteException;

    public abstract int g() throws RemoteException;

    public abstract float h() throws RemoteException;

    public abstract boolean i() throws RemoteException;

    public abstract boolean j() throws RemoteException;

    public abstract int k() throws RemoteException;
    
}
