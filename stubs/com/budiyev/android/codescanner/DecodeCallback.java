// Stand-in for com.budiyev.android.codescanner.DecodeCallback (code-scanner library, not served here):
// called with each decoded result on the thread that delivered the frame, not the UI thread.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
