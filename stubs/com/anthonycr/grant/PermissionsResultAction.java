/*
 * Stand-in for the grant library's PermissionsResultAction (not served here): what to do once the
 * permissions asked for are granted, or one of them is denied.
 */
package com.anthonycr.grant;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
