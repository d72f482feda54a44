// Stand-in for a type of the Google Play services client, which no registry serves here.
// The maps interfaces of the app only name it; no member is called.
package com.google.android.gms.b;

public class j {
}
