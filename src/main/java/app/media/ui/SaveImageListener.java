/*
 * Save-button listener for an image status row. Each click calls ImageStatusAdapter.saveImage with
 * the MediaFile captured at bind time and the clicked view.
 */
package app.media.ui;

import android.view.View;

import app.status.tools.media.data.model.MediaFile;

public final class SaveImageListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    public final MediaFile media;

    public SaveImageListener(ImageStatusAdapter imageStatusAdapter, MediaFile media) {
        this.adapter = imageStatusAdapter;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.saveImage(this.media, view);
    }
}
