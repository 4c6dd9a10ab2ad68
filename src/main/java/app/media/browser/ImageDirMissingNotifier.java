/*
 * Runnable that ImageLoader posts when the media directory lists as null or empty; it hides the
 * progress bar and shows a short toast on the main thread.
 */
package app.media.browser;

import android.view.View;
import android.widget.Toast;

public final class ImageDirMissingNotifier implements Runnable {
  public final ImagesFragment fragment;

  public ImageDirMissingNotifier(ImagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.progressBar.setVisibility(View.GONE);
    Toast.makeText(fragment.getActivity(), "Dir doest not exists", Toast.LENGTH_SHORT).show();
  }
}
