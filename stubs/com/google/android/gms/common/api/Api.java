package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (part of the sign-in stand-in): names an API that a
 * client is built with, taking options of type O.
 */
public final class Api<O> {
}
