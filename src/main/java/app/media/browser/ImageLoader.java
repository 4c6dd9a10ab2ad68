/*
 * Lists MediaSaver.mediaDir on a worker thread, then on the main thread rebuilds the fragment's
 * items with only the JPEG images, sorted by path. It then posts ShowImagesTask to attach a new
 * adapter, or ImageDirMissingNotifier when the listing is null or empty, and stops the refresh
 * spinner.
 */
package app.media.browser;

import app.status.tools.media.data.model.MediaFile;
import app.media.saver.MediaSaver;

import java.io.File;
import java.util.Arrays;

public final class ImageLoader implements Runnable {
  public final ImagesFragment fragment;

  public ImageLoader(ImagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    File dir = MediaSaver.mediaDir;
    File[] mediaFiles = dir.listFiles();
    // The shared list is refilled on the main thread, where the adapter reads it.
    fragment.handler.post(() -> {
      fragment.items.clear();

      if (mediaFiles != null && mediaFiles.length > 0) {
        Arrays.sort(mediaFiles);
        for (File mediaFile : mediaFiles) {
          MediaFile media = new MediaFile(mediaFile, mediaFile.getName(), mediaFile.getAbsolutePath());
          // The suffix test is case-sensitive: "a.jpg" is kept but "a.JPG" and "a.png" are
          // dropped.
          if (!media.isVideo && mediaFile.getName().endsWith(".jpg")) {
            fragment.items.add(media);
          }
        }
        // Posted whenever the directory had any entries, even if none passed the filter, so the
        // grid can end up empty with no toast.
        fragment.handler.post(new ShowImagesTask(fragment));
      } else
        fragment.handler.post(new ImageDirMissingNotifier(fragment));

      if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
      fragment.refreshLayout.setRefreshing(false);
    });
  }
}
