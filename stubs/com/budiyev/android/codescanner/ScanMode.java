// Stand-in for com.budiyev.android.codescanner.ScanMode (code-scanner library, not served here):
// CONTINUOUS keeps decoding frames after a result.
package com.budiyev.android.codescanner;

/**
 * Only CONTINUOUS exists here; the library also has SINGLE and PREVIEW.
 */
public enum ScanMode {
    CONTINUOUS
}
