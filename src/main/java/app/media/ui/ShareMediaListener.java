/*
 * Sends one MediaFile to a share chooser when its view is clicked, using the adapter only for the
 * context that starts it.
 */
package app.media.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.status.tools.media.data.model.MediaFile;

/**
 * Shares the bound saved file through a chooser, as the status adapters' share actions do.
 */
public final class ShareMediaListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final MediaFile media;

    public ShareMediaListener(SavedMediaAdapter savedMediaAdapter, MediaFile media) {
        this.adapter = savedMediaAdapter;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only isVideo picks the MIME type, so any file not flagged as video goes out as image/jpg
        // whatever its extension.
        intent.setType(this.media.isVideo ? "video/mp4" : "image/jpg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + this.media.file.getAbsolutePath()));
        this.adapter.context.startActivity(Intent.createChooser(intent, "Share file"));
    }
}
