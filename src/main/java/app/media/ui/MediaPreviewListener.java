/*
 * Thumbnail click listener for saved media. It passes its MediaFile, the full-screen layout
 * inflated at bind time and the clicked view to SavedMediaAdapter.showPreview.
 */
package app.media.ui;

import android.view.View;

import app.status.tools.media.data.model.MediaFile;

public final class MediaPreviewListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final MediaFile media;
    /**
     * Preview layout inflated at bind time and reused as the dialog content on every click of this
     * row.
     */
    public final View view;

    public MediaPreviewListener(SavedMediaAdapter savedMediaAdapter, MediaFile media, View view) {
        this.adapter = savedMediaAdapter;
        this.media = media;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.showPreview(this.media, this.view, view);
    }
}
