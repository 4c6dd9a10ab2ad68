package app.media.ui;

import android.view.View;

import app.status.tools.media.ui.model.StatusMedia;

/**
 * Despite its name, this forwards to the video adapter's saveVideo for the bound item.
 */
public final class SaveStatusImageListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final StatusMedia media;

    public SaveStatusImageListener(VideoStatusAdapter videoStatusAdapter, StatusMedia statusMedia) {
        this.adapter = videoStatusAdapter;
        this.media = statusMedia;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.saveVideo(this.media, view);
    }
}
