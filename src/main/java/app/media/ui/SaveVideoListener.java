package app.media.ui;

import android.view.View;

import app.status.tools.media.data.model.MediaFile;

/**
 * Forwards a save-button click to the video adapter's save action for the bound item.
 */
public final class SaveVideoListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final MediaFile media;

    public SaveVideoListener(VideoStatusAdapter videoStatusAdapter, MediaFile media) {
        this.adapter = videoStatusAdapter;
        this.media = media;
    }

    /**
     * The adapter and item are fixed when the listener is made. The clicked view goes on to
     * saveVideo.
     */
    @Override
    public final void onClick(View view) {
        this.adapter.saveVideo(this.media, view);
    }
}
