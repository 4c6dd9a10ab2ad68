package app.media.ui;

import android.view.View;

import app.status.tools.media.ui.model.StatusMedia;

/**
 * Holds a pre-inflated full-screen view and hands it, with the item, to the video preview dialog.
 */
public final class StatusVideoPreviewListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final StatusMedia media;
    public final View view;

    public StatusVideoPreviewListener(VideoStatusAdapter videoStatusAdapter, View view, StatusMedia statusMedia) {
        this.adapter = videoStatusAdapter;
        this.view = view;
        this.media = statusMedia;
    }

    @Override
    public final void onClick(View view) {
        // Argument order differs from the other preview listener: preview view, media, then
        // clicked view.
        this.adapter.showVideoPreview(this.view, this.media, view);
    }
}
