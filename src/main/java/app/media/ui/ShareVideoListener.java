package app.media.ui;

import android.view.View;

import app.status.tools.media.data.model.MediaFile;

/**
 * Share-button listener for a video status row. Each click calls VideoStatusAdapter.shareVideo
 * with the MediaFile captured at bind time and the clicked view.
 */
public final class ShareVideoListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final MediaFile media;

    public ShareVideoListener(VideoStatusAdapter videoStatusAdapter, MediaFile media) {
        this.adapter = videoStatusAdapter;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.shareVideo(this.media, view);
    }
}
