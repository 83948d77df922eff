/*
 * Lacks rxpermissions' shouldShowRequestPermissionRationale field.
 */
package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for rxpermissions' Permission (the library is not served here): the answer for one or
 * more runtime permissions.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
