/*
 * Shows one scan result in ScanFragment: it writes the text in the success colour, reveals the
 * actions row and rebinds the open and copy buttons so they act on this result. Each new scan
 * replaces both listeners.
 */
package app.qr.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;

import com.lorreza.whastweb.R;

public class ShowResultRunnable implements Runnable {
    public final Result result;
    public final ScanCallbackAdapter callback;

    public ShowResultRunnable(ScanCallbackAdapter callback, Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.resultText.setText(result.getText());
        callback.fragment.resultText.setTextColor(callback.fragment.getResources().getColor(R.color.successColor));
        callback.fragment.actionsLayout.setVisibility(View.VISIBLE);
        // Captured once, so the open button works on this result's text even if the view changes
        // later.
        String text = result.getText();
        callback.fragment.openUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is opened when it contains an http or https scheme anywhere, not only
                // at the start.
                // Only the first link in it, up to a space, is opened.
                if (text.contains("http://") || text.contains("https://")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(text.replaceFirst("(?s).*?(https?://\\S*).*", "$1")));
                    // Starts the viewer in a new task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callback.fragment.startActivity(i);
                } else {
                    Toast.makeText(callback.fragment.getActivity(), R.string.nourl, Toast.LENGTH_SHORT).show();
                }
            }
        });
        callback.fragment.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = callback.fragment.getActivity();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies what resultText shows at tap time, under the scanned label.
                ClipData clip = ClipData.newPlainText(callback.fragment.getString(R.string.scanned), callback.fragment.resultText.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(callback.fragment.getActivity(), R.string.copiado, Toast.LENGTH_LONG).show();
            }
        });
    }
}
