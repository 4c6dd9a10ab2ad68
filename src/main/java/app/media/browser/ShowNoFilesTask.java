/*
 * Posted by FileLoader when the listing is null or empty; it hides the progress bar and shows the
 * empty-list text.
 */
package app.media.browser;

import android.view.View;

public final class ShowNoFilesTask implements Runnable {
  public final FilesFragment fragment;

  public ShowNoFilesTask(FilesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.progressBar.setVisibility(View.GONE);
    fragment.emptyText.setVisibility(View.VISIBLE);
  }
}
