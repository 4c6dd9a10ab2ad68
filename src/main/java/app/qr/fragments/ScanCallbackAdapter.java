package app.qr.fragments;

/**
 * Decode callback handed to the scanner, holding the fragment the results are shown on.
 */
public class ScanCallbackAdapter implements c.b.a.a.d_2 {
    public final ScanFragment fragment;

    public ScanCallbackAdapter(ScanFragment fragment) {
        this.fragment = fragment;
    }

}
