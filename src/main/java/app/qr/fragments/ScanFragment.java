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
import com.lorreza.whastweb.R;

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
        View root = inflater.inflate(R.layout.fragment_scan, container, false);

        resultText = root.findViewById(R.id.scannedText);
        actionsLayout = root.findViewById(R.id.scanActions);
        openUrlButton = root.findViewById(R.id.goScannedUrlbutton);
        copyButton = root.findViewById(R.id.scanCopyButton);
        CodeScannerView scannerView = root.findViewById(R.id.scanner);
        scanner = new CodeScanner(getActivity(), scannerView);
        scanner.setScanMode(ScanMode.CONTINUOUS);
        // Auto focus mode
        scanner.setAutoFocusMode(AutoFocusMode.SAFE);
        // Barcode formats, also pushed to an already running decoder
        // The format hint is put into the running decoder's map and reapplied, so the
        // new formats take effect without reinitialising it.
        scanner.setFormats(CodeScanner.ALL_FORMATS);
        // Camera selection; restarts the preview if it was running
        // Selecting the back camera releases the scanner and restarts it at the view size only when
        // a preview was running.
        scanner.setCamera(CodeScanner.CAMERA_BACK);
        scanner.setFlashEnabled(false);
        scanner.setAutoFocusEnabled(true);
        // The callback is stored for later decoders and also set on any decoder that already
        // exists.
        scanner.setDecodeCallback(new ScanCallbackAdapter(this));
        scannerView.setOnClickListener(new ScanRestartClickListener(this));
        return root;
    }

    @Override
    public void onPause() {
        scanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner.startPreview();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
