/*
 * Click listener for an image status thumbnail. Each click forwards the captured MediaFile and the
 * clicked view to ImageStatusAdapter.showImagePreview, which opens a full-screen dialog.
 */
package app.media.ui;

import android.view.View;

import app.status.tools.media.data.model.MediaFile;

public final class ImagePreviewListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    public final MediaFile media;

    public ImagePreviewListener(ImageStatusAdapter imageStatusAdapter, MediaFile media) {
        this.adapter = imageStatusAdapter;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.showImagePreview(this.media, view);
    }
}
