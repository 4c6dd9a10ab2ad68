/*
 * Runs on the main thread after FileLoader refills items; it attaches a new SavedMediaAdapter over
 * that list and hides the progress bar.
 */
package app.media.browser;

import app.media.ui.SavedMediaAdapter;

import android.view.View;

public final class ShowFilesTask implements Runnable {
  public final FilesFragment fragment;

  public ShowFilesTask(FilesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.adapter = new SavedMediaAdapter(fragment.items);
    fragment.recyclerView.setAdapter(fragment.adapter);
    fragment.adapter.notifyDataSetChanged();
    fragment.progressBar.setVisibility(View.GONE);
  }
}
