/*
 * Extends android.os.IInterface, so every method can be called across a Binder, and each one
 * declares RemoteException. The void methods take a float, two floats (a and b), a String (a and
 * b), a boolean (a, b and c), a com.google.android.gms.maps.b.g or a com.google.android.gms.b.j.
 * The getters return a g, Strings, booleans, floats or an int. a(), g() and h() take and return
 * nothing.
 */
package com.google.android.gms.maps.b.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface p extends IInterface {

    public abstract void a() throws RemoteException;

    public abstract void a(float f) throws RemoteException;

    public abstract void a(float f, float f1) throws RemoteException;

    /**
     * Takes the com.google.android.gms.b.j type from another package, not this interface p.
     */
    public abstract void a(com.google.android.gms.b.j object) throws RemoteException;
    
    public abstract void a(com.google.android.gms.maps.b.g value) throws RemoteException;

    public abstract void a(String s) throws RemoteException;

    public abstract void a(boolean flag) throws RemoteException;
    
    /**
     * The boolean overload of a takes another p, so two instances of this interface can be passed
     * to each other.
     */
    public abstract boolean a(p other) throws RemoteException;

    public abstract String b() throws RemoteException;

    public abstract void b(float f) throws RemoteException;

    public abstract void b(float f, float f1) throws RemoteException;

    public abstract void b(String s) throws RemoteException;

    public abstract void b(boolean flag) throws RemoteException;

    public abstract com.google.android.gms.maps.b.g c() throws RemoteException;

    public abstract void c(boolean flag) throws RemoteException;

    public abstract String d() throws RemoteException;

    public abstract String e() throws RemoteException;

    public abstract boolean f() throws RemoteException;

    public abstract void g() throws RemoteException;

    public abstract void h() throws RemoteException;

    public abstract boolean i() throws RemoteException;

    public abstract boolean j() throws RemoteException;

    public abstract int k() throws RemoteException;

    public abstract boolean l() throws RemoteException;

    public abstract float m() throws RemoteException;

    public abstract float n() throws RemoteException;
}
