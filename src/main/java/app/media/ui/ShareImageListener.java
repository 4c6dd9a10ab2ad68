package app.media.ui;

import android.view.View;

import app.status.tools.media.data.model.MediaFile;

/**
 * Share-button listener for an image status row. Each click calls ImageStatusAdapter.shareImage
 * with the MediaFile captured at bind time and the clicked view.
 */
public final class ShareImageListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    public final MediaFile media;

    public ShareImageListener(ImageStatusAdapter imageStatusAdapter, MediaFile media) {
        this.adapter = imageStatusAdapter;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.shareImage(this.media, view);
    }
}
