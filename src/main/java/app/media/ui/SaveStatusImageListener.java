package app.media.ui;

import android.view.View;

import app.status.tools.media.data.model.MediaFile;

/**
 * Despite its name, this forwards to the video adapter's saveVideo for the bound item.
 */
public final class SaveStatusImageListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final MediaFile media;

    public SaveStatusImageListener(VideoStatusAdapter videoStatusAdapter, MediaFile media) {
        this.adapter = videoStatusAdapter;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.saveVideo(this.media, view);
    }
}
