/*
 * Turns the text typed into the field into a QR code image, and a tap on that image saves it as a
 * JPEG in a folder at the external storage root. onCreateView binds the views, installs the
 * generate-button listener and asks for storage and camera permission. Each successful generate
 * draws a new bitmap into qrImage and then replaces qrImage's click listener. That listener reads
 * the content field when tapped, so the saved file is named after the latest code. The folder it
 * writes to is the one SavedFilesFragment lists.
 */
package app.qr.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ads.AdManager;

import com.google.zxing.MultiFormatWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lorreza.whastweb.R;

import java.io.File;
import java.io.FileOutputStream;

public class EncodeFragment extends Fragment {
    /**
     * Static, so qrImage, alertText and descriptionText point at the views of whichever instance
     * ran onCreateView last, and all instances share them.
     */
    public static ImageView qrImage;

    public EditText input;
    public static TextView alertText;
    public static TextView descriptionText;//Description of the QR
    public Button generateButton;
    public Activity activity;
    public Context context;
    public AdManager adManager = new AdManager();
    /**
     * content holds the trimmed text of the last generate attempt; the save listener reads it at
     * tap time to build fileName.
     */
    public String content = null, fileName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_encode, container, false);

        input = (EditText) view.findViewById(R.id.linkEncode);

        alertText = (TextView) view.findViewById(R.id.alertText);
        descriptionText = (TextView) view.findViewById(R.id.imageDescriptionText);
        qrImage = (ImageView) view.findViewById(R.id.qrImage_gen);
        generateButton = (Button) view.findViewById(R.id.generate_btn);
        // Both are taken from the host activity once per view creation and handed to the ad
        // manager on each generate.
        context = getActivity().getApplicationContext();
        activity = getActivity();
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a field with no characters is rejected; surrounding spaces are trimmed
                // after this check.
                if (TextUtils.isEmpty(input.getText().toString())) {
                    alertText.setText(R.string.errorencode);
                    alertText.setTextColor(getResources().getColor(R.color.alertColor));
                } else {
                    // Made on every non-empty generate, before encoding, so it also happens when
                    // encoding then fails.
                    adManager.loadRewardedAd(activity, context, 1500);

                    content = input.getText().toString().trim();
                    MultiFormatWriter writer = new MultiFormatWriter();
                    try {
                        // Requests a 300 by 300 QR matrix with no hints; a WriterException jumps
                        // to the catch block before any view is changed.
                        BitMatrix bm = writer.encode(content, BarcodeFormat.QR_CODE, 300, 300, null);

                        // Size is read back from the matrix rather than assumed to be 300, so the
                        // bitmap matches whatever the writer returned.
                        int width = bm.getWidth();
                        int height = bm.getHeight();
                        int[] pixels = new int[width * height];
                        for (int y = 0; y < height; y++) {
                            // Row-major layout: with width 300, the module at x 5, y 2 lands at
                            // index 2*300+5 = 605, which is where setPixels with a stride of width
                            // expects it.
                            int offset = y * width;
                            for (int x = 0; x < width; x++) {
                                pixels[offset + x] = bm.get(x, y) ? Color.BLACK : Color.WHITE;
                            }
                        }
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                        qrImage.setImageBitmap(bitmap);

                        // Closes the soft keyboard once the image is shown, using the field's
                        // window token.
                        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(input.getApplicationWindowToken(), 0);

                    } catch (WriterException e) {
                        e.printStackTrace();
                        // No code was made: say so, and leave no earlier image to save.
                        alertText.setText(R.string.errorqr);
                        alertText.setTextColor(getResources().getColor(R.color.alertColor));
                        qrImage.setImageDrawable(null);
                        qrImage.setOnClickListener(null);
                        // Returning skips the success text and the save listener, so a failed
                        // encode leaves qrImage with no image and no click action.
                        return;
                    }
                    alertText.setText(R.string.qrencode);
                    descriptionText.setText(R.string.imagengenerada);
                    alertText.setTextColor(getResources().getColor(R.color.successColor));
                    qrImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Tapping the description does nothing; the listener body is empty.
                    descriptionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    // Installed only after a successful encode, and replaced on each one.
                    qrImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saves the drawing cache, which is the view as displayed, rather than
                            // the bitmap created above.
                            qrImage.setDrawingCacheEnabled(true);
                            Bitmap bitmap = qrImage.getDrawingCache();
                            String root = Environment.getExternalStorageDirectory().toString();
                            File myDir = new File(root + "/QR-Gemerate");
                            myDir.mkdirs();
                            //Saved Image name
                            fileName = content.replaceAll("/", "-");
                            String fname = "QR-" + fileName + ".jpg";
                            File file = new File(myDir, fname);
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                FileOutputStream out = new FileOutputStream(file);
                                // JPEG at quality 90; any exception from opening, writing or
                                // closing lands in the catch and shows the failure toast.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                                out.close();
                                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.imagenguardada), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.noguardada), Toast.LENGTH_SHORT).show();
                            }


                        }
                    });


                }

            }
        });

        Boolean permissionGranted;
        // Only storage permission is checked, but when it is missing, storage and camera are
        // requested together with request code 1.
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1);
            permissionGranted = false;
        } else permissionGranted = true;

        // The toast appears right after the request is sent, before the user answers it.
        if (!permissionGranted)
            Toast.makeText(getActivity(), getResources().getString(R.string.permisos), Toast.LENGTH_SHORT).show();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
