/*
 * Shows the files in MediaSaver.mediaPath as a two-column grid with pull-to-refresh. onViewCreated
 * binds the views and wires the refresh listener, then calls loadMedia, which starts a FileLoader
 * thread when the directory exists. The loader refills items and posts ShowFilesTask or
 * ShowNoFilesTask through handler. Views, items, adapter and handler are public because those
 * helper classes read and write them directly.
 */
package app.media.browser;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.tools.media.data.model.MediaFile;
import app.media.saver.MediaSaver;
import app.media.ui.SavedMediaAdapter;

import com.lorreza.whastweb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilesFragment extends Fragment {
  /**
   * Refilled by FileLoader through the handler and read by the adapter, both on the main thread.
   */
  public final List<MediaFile> items = new ArrayList<>();
  public SwipeRefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  public TextView emptyText;
  /**
   * Null until the first ShowFilesTask runs; each later run replaces it with a new adapter over
   * the same items list.
   */
  public SavedMediaAdapter adapter;
  public ProgressBar progressBar;
  /**
   * The no-argument constructor binds it to the looper of the thread that creates the fragment;
   * every loader and task in this package posts through it.
   */
  public final Handler handler = new Handler();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_saved_files, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    recyclerView = view.findViewById(R.id.recyclerViewFiles);
    refreshLayout = view.findViewById(R.id.swipeRefreshLayoutFiles);
    progressBar = view.findViewById(R.id.progressBar);
    emptyText = view.findViewById(R.id.no_files_found);

    // Replace the VM policy with a default one
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());

    refreshLayout.setColorSchemeColors(
        ContextCompat.getColor(getContext(), android.R.color.holo_orange_dark),
        ContextCompat.getColor(getContext(), android.R.color.holo_green_dark),
        ContextCompat.getColor(getContext(), R.color.colorPrimary),
        ContextCompat.getColor(getContext(), android.R.color.holo_blue_dark)
    );

    // Each swipe calls loadMedia again and starts another loader thread; nothing cancels one still
    // running.
    refreshLayout.setOnRefreshListener(this::loadMedia);

    recyclerView.setHasFixedSize(true);
    RecyclerView.LayoutManager layoutManager =
        new GridLayoutManager(getActivity(), 2);
    recyclerView.setLayoutManager(layoutManager);
    // Must come after the views are bound, since the loader and task classes read refreshLayout,
    // recyclerView, progressBar and emptyText.
    loadMedia();
  }

  public final void loadMedia() {
    File dir = new File(MediaSaver.mediaPath);

    // Only the existence of the directory is checked here; an empty or unreadable directory is
    // handled by FileLoader posting ShowNoFilesTask.
    if (dir.exists()) {
      emptyText.setVisibility(View.GONE);

      Thread loader = new Thread(new FileLoader(this, dir));
      loader.start();

    } else {
      emptyText.setVisibility(View.VISIBLE);
      // No loader runs on this branch, so the progress bar and spinner have to be stopped here or
      // they would stay visible.
      progressBar.setVisibility(View.GONE);
      refreshLayout.setRefreshing(false);
    }


  }
}
