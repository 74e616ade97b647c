// Stand-in for Google Play services' Api token (LocationServices.API).
package com.google.android.gms.common.api;

public class Api {
}
