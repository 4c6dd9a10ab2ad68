// Stand-in for com.budiyev.android.codescanner.CodeScanner (code-scanner library, not served here):
// the camera is a device, so frames are handed in through onPreviewFrame(Bitmap) as the camera would;
// while the preview runs they are decoded by zxing and a result goes to the decode callback.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class CodeScanner {
    public static final List<BarcodeFormat> ALL_FORMATS = Arrays.asList(BarcodeFormat.values());
    public static final int CAMERA_BACK = -1;

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private volatile DecodeCallback decodeCallback;
    private volatile boolean previewActive;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
        setFormats(ALL_FORMATS);
    }

    public synchronized void setFormats(@NonNull List<BarcodeFormat> formats) {
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    // The stand-in camera has no modes, focus or flash, and one camera: these settings change nothing.
    public void setScanMode(@NonNull ScanMode scanMode) {
    }

    public void setAutoFocusMode(@NonNull AutoFocusMode autoFocusMode) {
    }

    public void setCamera(int cameraId) {
    }

    public void setFlashEnabled(boolean flashEnabled) {
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    /**
     * Only sets a flag here; in the library this opens the camera and starts its preview.
     */
    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        // In the library this also releases the camera; here it only stops frames being decoded.
        previewActive = false;
    }

    /** The camera's part: a preview frame, handed in on the camera's thread; ignored while no preview runs. */
    public synchronized void onPreviewFrame(@NonNull Bitmap frame) {
        if (!previewActive) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return;
        } finally {
            reader.reset();
        }
        DecodeCallback callback = decodeCallback;
        if (callback != null) {
            callback.onDecoded(result);
        }
    }
}
