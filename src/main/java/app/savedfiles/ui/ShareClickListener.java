package app.savedfiles.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.status.tools.media.data.model.MediaFile;

import com.lorreza.whastweb.R;

/**
 * Row action that offers the saved file to other apps through the system share chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    public final MediaFile item;
    public final SavedFilesAdapter adapter;

    public ShareClickListener(SavedFilesAdapter adapter, MediaFile item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent shareFile = new Intent(Intent.ACTION_SEND);
        // The MIME type is chosen only from the video flag on the media item.
        shareFile.setType(item.isVideo ? "video/mp4" : "image/jpg");
        shareFile.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + item.file.getAbsolutePath()));
        adapter.context.startActivity(Intent.createChooser(shareFile, adapter.context.getResources().getString(R.string.shareQr)));
    }
}
