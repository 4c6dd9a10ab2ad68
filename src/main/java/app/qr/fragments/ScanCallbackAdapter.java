/*
 * Receives each decoded result from the code scanner and passes it to ShowResultRunnable on the UI
 * thread of the fragment's activity, since that runnable touches views.
 */
package app.qr.fragments;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

public class ScanCallbackAdapter implements DecodeCallback {
    public final ScanFragment fragment;

    public ScanCallbackAdapter(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDecoded(@NonNull Result result) {
        fragment.getActivity().runOnUiThread(new ShowResultRunnable(this, result));
    }
}
