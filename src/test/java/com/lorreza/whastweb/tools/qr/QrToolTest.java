/*
 * Robolectric tests for the three pages of the QR activity: encoding, scanning and the saved-codes
 * list. Native graphics and fixed screen qualifiers give real bitmaps and sized layouts, so a
 * generated code survives JPEG saving and decodes back. The helpers build codes with ZXing and
 * read them back. cameraFrame feeds a bitmap to the scanner from a separate thread, as a camera
 * callback would, then runs the main-thread posts. setUp grants storage and camera permissions and
 * registers Picasso's provider before each test.
 */
package com.lorreza.whastweb.tools.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.qr.fragments.SavedFilesFragment;
import app.qr.fragments.ScanFragment;
import app.savedfiles.ui.SavedFileViewHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorreza.whastweb.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QrToolTest {

    /**
     * Folder where the activity writes generated codes; the saved-page test fills it by hand.
     */
    File saved;

    @Before
    public void setUp() {
        saved = new File(Environment.getExternalStorageDirectory(), "QR-Gemerate");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Picasso gets its context from its provider, which the app's merged manifest would declare.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the class among those the fragment manager holds; an
     * AssertionError means that page was never created.
     */
    static <T extends Fragment> T page(QrActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls);
    }

    static Bitmap qr(String text) throws Exception {
        // Encodes the text into a 200x200 module matrix; the size sets the bitmap size below.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i is at column i % 200 and row i / 200, so i = 201 is (1, 1); set modules are
            // opaque black and the rest opaque white.
            pixels[i] = m.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }

    static String decode(Bitmap b) throws Exception {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Copies the ARGB pixels row by row, using the width as the stride.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns luminance into black and white before decoding; a bitmap with no
        // readable code throws instead of returning null.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    static void cameraFrame(ScanFragment scan, Bitmap frame) throws Exception {
        Thread camera = new Thread(() -> scan.scanner.onPreviewFrame(frame));
        camera.start();
        // join ensures the frame callback has finished before idle() runs the main-thread work it
        // posted, such as setting the result text.
        camera.join();
        idle();
    }

    @Test
    public void encodeShowsQrAndTapSavesJpegThatDecodesBack() throws Exception {
        QrActivity activity = Robolectric.buildActivity(QrActivity.class).setup().get();
        idle();
        TextView alert = activity.findViewById(R.id.alertText);
        activity.findViewById(R.id.generate_btn).performClick();
        // An empty input is refused with the encode error text.
        assertEquals(activity.getString(R.string.errorencode), alert.getText().toString());

        ((EditText) activity.findViewById(R.id.linkEncode)).setText(" https://example.com/a/b ");
        activity.findViewById(R.id.generate_btn).performClick();
        idle();
        ImageView image = activity.findViewById(R.id.qrImage_gen);
        assertEquals(activity.getString(R.string.qrencode), alert.getText().toString());
        assertNotNull(image.getDrawable());

        image.performClick();
        File jpeg = new File(saved, "QR-https:--example.com-a-b.jpg");
        // Round trip: the saved JPEG must still decode to the encoded text.
        assertEquals("https://example.com/a/b", decode(BitmapFactory.decodeStream(new FileInputStream(jpeg))));
        assertEquals(activity.getString(R.string.imagenguardada), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedFrameShowsTextOpensLinksCopiesAndTapRestarts() throws Exception {
        // The controller is kept so the activity can be paused later in the test.
        ActivityController<QrActivity> controller = Robolectric.buildActivity(QrActivity.class).setup();
        QrActivity activity = controller.get();
        idle();
        ScanFragment scan = page(activity, ScanFragment.class);

        cameraFrame(scan, qr("https://example.com"));
        assertEquals("https://example.com", scan.resultText.getText().toString());
        // With the whole text a URL, the button opens it in a VIEW intent.
        scan.openUrlButton.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com"), view.getData());

        // a link after other words: only the link is opened
        cameraFrame(scan, qr("Visit https://example.com/x today"));
        scan.openUrlButton.performClick();
        assertEquals(Uri.parse("https://example.com/x"), shadowOf(activity).getNextStartedActivity().getData());

        // Plain text has no link: the button shows the no-URL toast and starts nothing.
        cameraFrame(scan, qr("hello"));
        assertEquals("hello", scan.resultText.getText().toString());
        scan.openUrlButton.performClick();
        assertEquals(activity.getString(R.string.nourl), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Copy puts the scanned text on the clipboard as the first item of the primary clip.
        scan.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copiado), ShadowToast.getTextOfLatestToast());

        // paused, the camera is released; a tap on the scanner view starts it again
        controller.pause();
        cameraFrame(scan, qr("later"));
        // After the pause, a frame must not change the text, so the result stays "hello".
        assertEquals("hello", scan.resultText.getText().toString());
        // A tap on the scanner view restarts the camera, and the next frame is read again.
        activity.findViewById(R.id.scanner).performClick();
        cameraFrame(scan, qr("later"));
        assertEquals("later", scan.resultText.getText().toString());
    }

    @Test
    public void savedPageListsPreviewsDeletesAndSharesCodes() throws Exception {
        saved.mkdirs();
        for (String name : new String[] {"QR-one.jpg", "QR-two.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(saved, name))) {
                // Each file holds a real code of its own name, so the thumbnails decode as images.
                qr(name).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        QrActivity activity = Robolectric.buildActivity(QrActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.qrViewPager)).setCurrentItem(2, false);
        idle();
        SavedFilesFragment page = page(activity, SavedFilesFragment.class);
        // The list fills off the main thread; this polls up to 200 rounds of 10 ms sleep plus an
        // idle until two rows are laid out.
        for (int i = 0; i < 200 && page.recyclerView.getChildCount() < 2; i++) {
            Thread.sleep(10);
            idle();
        }
        RecyclerView list = page.recyclerView;
        SavedFileViewHolder first = (SavedFileViewHolder) list.findViewHolderForAdapterPosition(0);
        // The shown name drops the "QR-" prefix and the extension: "QR-one.jpg" shows as "one".
        assertEquals("one", first.fileNameText.getText().toString());

        first.thumbnail.performClick();
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(preview.isShowing());
        preview.dismiss();

        // On this page the saveButton deletes the file and removes its row.
        first.saveButton.performClick();
        idle();
        assertFalse(new File(saved, "QR-one.jpg").exists());
        assertEquals(activity.getString(R.string.deletqr), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());

        SavedFileViewHolder second = (SavedFileViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("two", second.fileNameText.getText().toString());
        second.shareButton.performClick();
        // Sharing starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the file URI of
        // the saved code.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(saved, "QR-two.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // a file that can't be deleted stays listed
        new File(saved, "QR-two.jpg").delete();
        // The file is already gone, so the delete fails: the nodelete toast shows and the row
        // stays.
        second.saveButton.performClick();
        assertEquals(activity.getString(R.string.nodelete), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());

        // a swipe lists the folder on a worker; the shown list and the spinner change on the main thread
        page.refreshLayout.setRefreshing(true);
        page.loadFiles();
        // After the sleep the worker has listed the now-empty folder, yet files still holds the
        // one old entry and the spinner still turns, because both change only on the main thread.
        Thread.sleep(300);
        assertEquals(1, page.files.size());
        assertTrue(page.refreshLayout.isRefreshing());
        // Running the posts swaps in the empty list, stops the spinner and shows the empty text.
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(page.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, page.emptyText.getVisibility());
    }
}
