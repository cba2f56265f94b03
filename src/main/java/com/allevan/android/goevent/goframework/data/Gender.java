/*
 * Enumeration with exactly two constants and no fields or behavior.
 */
package com.allevan.android.goevent.goframework.data;

public enum Gender {
    M,
    G;
}
