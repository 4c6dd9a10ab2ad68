package app.qr.fragments;

import android.view.View;

/**
 * A tap on the scanner view calls startPreview() on the scanner, which the resume callback also uses.
 */
public class ScanRestartClickListener implements View.OnClickListener {
    public final ScanFragment fragment;

    public ScanRestartClickListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scanner.startPreview();
    }
}
