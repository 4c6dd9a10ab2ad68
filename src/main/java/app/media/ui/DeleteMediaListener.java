/*
 * Click listener for a saved item's delete button. It hands the bound file, its list position and
 * the clicked view to SavedMediaAdapter.deleteMedia.
 */
package app.media.ui;

import android.view.View;

import app.status.tools.media.data.model.MediaFile;

public final class DeleteMediaListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final MediaFile media;
    /**
     * Position captured at bind time, which deleteMedia uses as the index to remove from the
     * adapter's list.
     */
    public final int position;

    public DeleteMediaListener(SavedMediaAdapter savedMediaAdapter, MediaFile media, int position) {
        this.adapter = savedMediaAdapter;
        this.media = media;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.deleteMedia(this.media, this.position, view);
    }
}
