package app.qr.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.ScanMode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.lorreza.whastweb.R;

import java.util.List;
import java.util.Objects;

/**
 * Tab that scans codes continuously with the camera and shows the last result.
 */
public class ScanFragment extends Fragment {

    public CodeScanner scanner;
    public TextView resultText;
    public ConstraintLayout actionsLayout;
    public LinearLayout openUrlButton, copyButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        e();
        View root = inflater.inflate(R.layout.fragment_scan, container, false);

        resultText = root.findViewById(R.id.scannedText);
        actionsLayout = root.findViewById(R.id.scanActions);
        openUrlButton = root.findViewById(R.id.goScannedUrlbutton);
        copyButton = root.findViewById(R.id.scanCopyButton);
        CodeScannerView scannerView = root.findViewById(R.id.scanner);
        scanner = new CodeScanner(e(), scannerView);
        scanner.n = ScanMode.CONTINUOUS;
        // Auto focus mode
        synchronized (scanner.a) {
            scanner.o = AutoFocusMode.SAFE;
            if (scanner.s && scanner.u) {
                scanner.f(true);
            }
        }
        // Barcode formats, also pushed to an already running decoder
        List<BarcodeFormat> formats = CodeScanner.F;
        synchronized (scanner.a) {
            Objects.requireNonNull(formats);
            scanner.m = formats;
            if (scanner.s) {
                c.b.a.a.g_2 decoderWrapper = scanner.q;
                if (decoderWrapper != null) {
                    c.b.a.a.f_2 decoder = decoderWrapper.b;
                    // The format hint is put into the running decoder's map and reapplied, so the
                    // new formats take effect without reinitialising it.
                    decoder.d.put(DecodeHintType.POSSIBLE_FORMATS, formats);
                    decoder.a.e(decoder.d);
                }
            }
        }
        // Camera selection; restarts the preview if it was running
        synchronized (scanner.a) {
            // Selecting camera -1 releases the scanner and restarts it at the view size only when
            // a preview was running.
            if (scanner.w != -1) {
                scanner.w = -1;
                if (scanner.s) {
                    boolean wasActive = scanner.y;
                    scanner.b();
                    if (wasActive) {
                        scanner.a(scanner.d.getWidth(), scanner.d.getHeight());
                    }
                }
            }
        }
        scanner.g(false);
        scanner.e(true);
        final ScanCallbackAdapter scanCallback = new ScanCallbackAdapter(this);
        synchronized (scanner.a) {
            // The callback is stored for later decoders and also set on any decoder that already
            // exists.
            scanner.p = scanCallback;
            if (scanner.s) {
                c.b.a.a.g_2 decoderWrapper = scanner.q;
                if (decoderWrapper != null) {
                    decoderWrapper.b.f = scanCallback;
                }
            }
        }
        scannerView.setOnClickListener(new ScanRestartClickListener(this));
        return root;
    }

    @Override
    public void J() {
        scanner.b();
        D = true;
    }

    @Override
    public void K() {
        D = true;
        scanner.i();
    }

    @Override
    public void C(@Nullable Bundle savedInstanceState) {
        super.C(savedInstanceState);
    }
}
