package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' OnCompleteListener (part of the sign-in stand-in).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
