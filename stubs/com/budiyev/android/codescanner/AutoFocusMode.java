// Stand-in for com.budiyev.android.codescanner.AutoFocusMode (code-scanner library, not served here):
// a camera setting, kept by the stand-in scanner.
package com.budiyev.android.codescanner;

/**
 * Only SAFE exists here; the library also has CONTINUOUS.
 */
public enum AutoFocusMode {
    SAFE
}
