/*
 * Runs on the main thread after ImageLoader refills items; it builds a new ImageStatusAdapter over
 * that list and the fragment's container, attaches it, and hides the progress bar.
 */
package app.media.browser;

import app.media.ui.ImageStatusAdapter;

import android.view.View;

public final class ShowImagesTask implements Runnable {
  public final ImagesFragment fragment;

  public ShowImagesTask(ImagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.adapter =
        new ImageStatusAdapter(fragment.items, fragment.container);
    fragment.recyclerView.setAdapter(fragment.adapter);
    fragment.adapter.notifyDataSetChanged();
    fragment.progressBar.setVisibility(View.GONE);
  }
}
