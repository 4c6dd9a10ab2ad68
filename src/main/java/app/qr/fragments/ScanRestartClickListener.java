package app.qr.fragments;

import android.view.View;

/**
 * A tap on the scanner view calls i() on the scanner, which the pause callback below also uses.
 */
public class ScanRestartClickListener implements View.OnClickListener {
    public final ScanFragment fragment;

    public ScanRestartClickListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scanner.i();
    }
}
