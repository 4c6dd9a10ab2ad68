/*
 * Runs on the main thread after VideoLoader refills items; it attaches a new VideoStatusAdapter
 * over that list and the container, then hides the progress bar.
 */
package app.media.browser;

import android.view.View;

import app.media.ui.VideoStatusAdapter;

public final class ShowVideosTask implements Runnable {
  public final VideosFragment fragment;

  public ShowVideosTask(VideosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.adapter = new VideoStatusAdapter(fragment.items, fragment.container);
    fragment.recyclerView.setAdapter(fragment.adapter);
    fragment.adapter.notifyDataSetChanged();
    fragment.progressBar.setVisibility(View.GONE);
  }
}
