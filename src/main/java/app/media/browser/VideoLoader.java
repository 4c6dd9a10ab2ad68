/*
 * Lists MediaSaver.mediaDir on a worker thread, then on the main thread rebuilds the fragment's
 * items with only the entries MediaFile marks as video, sorted by path. It then posts
 * ShowVideosTask, or VideoDirMissingNotifier when the listing is null or empty, and stops the
 * refresh spinner.
 */
package app.media.browser;

import app.status.tools.media.data.model.MediaFile;
import app.media.saver.MediaSaver;

import java.io.File;
import java.util.Arrays;

public final class VideoLoader implements Runnable {
  public final VideosFragment fragment;

  public VideoLoader(VideosFragment fragment) {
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

          // Unlike ImageLoader there is no file-name test; the isVideo flag alone decides.
          if (media.isVideo) {
            fragment.items.add(media);
          }
        }
        // Posted whenever the directory had any entries, even if none are videos, so the grid can
        // end up empty with no toast.
        fragment.handler.post(new ShowVideosTask(fragment));
      } else
        fragment.handler.post(new VideoDirMissingNotifier(fragment));

      if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
      fragment.refreshLayout.setRefreshing(false);
    });
  }
}
