package app.media.ui;

import android.view.View;

import app.status.tools.media.ui.model.StatusMedia;

/**
 * Carries a preview view inflated at bind time into the adapter's preview dialog.
 */
public final class MediaPreviewListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final StatusMedia media;
    public final View view;

    public MediaPreviewListener(SavedMediaAdapter savedMediaAdapter, StatusMedia statusMedia, View view) {
        this.adapter = savedMediaAdapter;
        this.media = statusMedia;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The inflated preview view comes first and the clicked view second.
        this.adapter.showPreview(this.media, this.view, view);
    }
}
