package app.media.ui;

import android.view.View;

import app.status.tools.media.ui.model.StatusMedia;

/**
 * Forwards a click to the image adapter's share action for the bound item.
 */
public final class ShareImageListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    public final StatusMedia media;

    public ShareImageListener(ImageStatusAdapter imageStatusAdapter, StatusMedia statusMedia) {
        this.adapter = imageStatusAdapter;
        this.media = statusMedia;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.shareImage(this.media, view);
    }
}
