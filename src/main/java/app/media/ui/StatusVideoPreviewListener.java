/*
 * Thumbnail listener for video statuses. It keeps the MediaFile and the preview layout inflated at
 * bind time, then passes both, plus the clicked view, to VideoStatusAdapter.showVideoPreview.
 */
package app.media.ui;

import android.view.View;

import app.status.tools.media.data.model.MediaFile;

public final class StatusVideoPreviewListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final MediaFile media;
    public final View view;

    /**
     * The constructor takes the view before the media, which matches the argument order of
     * showVideoPreview.
     */
    public StatusVideoPreviewListener(VideoStatusAdapter videoStatusAdapter, View view, MediaFile media) {
        this.adapter = videoStatusAdapter;
        this.view = view;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.showVideoPreview(this.view, this.media, view);
    }
}
