/*
 * Lists a directory on a worker thread and hands the listing to the main thread, where the
 * fragment's shared items list is rebuilt from the sorted entries. The posted block then queues
 * either ShowFilesTask or ShowNoFilesTask and stops the refresh spinner. FilesFragment.loadMedia
 * creates one per load and starts it on a new thread.
 */
package app.media.browser;

import app.status.tools.media.data.model.MediaFile;

import java.io.File;
import java.util.Arrays;

public final class FileLoader implements Runnable {
  public final FilesFragment fragment;
  public final File dir;

  public FileLoader(FilesFragment fragment, File dir) {
    this.fragment = fragment;
    this.dir = dir;
  }

  @Override
  public final void run() {
    // Runs on the worker thread; listFiles returns null if dir is not a readable directory, and
    // the posted block treats that like an empty listing.
    File[] mediaFiles = dir.listFiles();
    // The shared list is refilled on the main thread, where the adapter reads it.
    fragment.handler.post(() -> {
      fragment.items.clear();

      if (mediaFiles != null && mediaFiles.length > 0) {
        Arrays.sort(mediaFiles);
        for (File mediaFile : mediaFiles) {
          MediaFile media = new MediaFile(mediaFile, mediaFile.getName(), mediaFile.getAbsolutePath());
          fragment.items.add(media);
        }
        // Queued behind this block, so the notify below reaches the old adapter first; on the
        // first load adapter is still null and that notify is skipped.
        fragment.handler.post(new ShowFilesTask(fragment));
      } else
        fragment.handler.post(new ShowNoFilesTask(fragment));

      if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
      fragment.refreshLayout.setRefreshing(false);
    });
  }
}
