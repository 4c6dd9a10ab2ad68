package app.media.ui;

import android.view.View;

import app.status.tools.media.ui.model.StatusMedia;

/**
 * Forwards a thumbnail click to the image adapter's full-screen preview for this item.
 */
public final class ImagePreviewListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    public final StatusMedia media;

    public ImagePreviewListener(ImageStatusAdapter imageStatusAdapter, StatusMedia statusMedia) {
        this.adapter = imageStatusAdapter;
        this.media = statusMedia;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.showImagePreview(this.media, view);
    }
}
