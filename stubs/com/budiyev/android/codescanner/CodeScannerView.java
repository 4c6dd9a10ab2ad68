// Stand-in for com.budiyev.android.codescanner.CodeScannerView (code-scanner library, not served here):
// the view the camera preview is shown in; the stand-in camera draws nothing into it.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
