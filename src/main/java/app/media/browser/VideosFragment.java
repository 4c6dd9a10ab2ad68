/*
 * Shows the videos in MediaSaver.mediaDir as a two-column grid with pull-to-refresh. onViewCreated
 * binds the views, wires the refresh listener and calls loadMedia. loadMedia starts a VideoLoader
 * thread when the directory exists; that loader refills items and posts ShowVideosTask or
 * VideoDirMissingNotifier through handler.
 */
package app.media.browser;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.tools.media.data.model.MediaFile;
import app.media.saver.MediaSaver;
import app.media.ui.VideoStatusAdapter;

import com.lorreza.whastweb.R;

import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends Fragment {
  /**
   * Passed to each VideoStatusAdapter that ShowVideosTask creates.
   */
  public RelativeLayout container;
  /**
   * Cleared and refilled by VideoLoader on the main thread while the current adapter still holds
   * the same list.
   */
  public final List<MediaFile> items = new ArrayList<>();
  public SwipeRefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  /**
   * Null until the first ShowVideosTask runs; each later run replaces it with a new adapter.
   */
  public VideoStatusAdapter adapter;
  public ProgressBar progressBar;
  /**
   * Bound to the looper of the thread that creates the fragment; VideoLoader posts every list
   * change and task through it.
   */
  public final Handler handler = new Handler();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_videos, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    recyclerView = view.findViewById(R.id.recyclerViewVideo);
    progressBar = view.findViewById(R.id.prgressBarVideo);
    container = view.findViewById(R.id.videos_container);
    refreshLayout = view.findViewById((R.id.swipeRefreshLayout));

    // Replace the VM policy with a default one
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());

    refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_orange_dark),
      ContextCompat.getColor(getContext(), android.R.color.holo_green_dark),
      ContextCompat.getColor(getContext(), R.color.colorPrimary),
      ContextCompat.getColor(getContext(), android.R.color.holo_blue_dark)
    );

    // Each swipe starts another loader thread; nothing cancels one still running.
    refreshLayout.setOnRefreshListener(this::loadMedia);

    recyclerView.setHasFixedSize(true);
    RecyclerView.LayoutManager layoutManager =
      new GridLayoutManager(getActivity(), 2);
    recyclerView.setLayoutManager(layoutManager);
    // Called last, because the loader and tasks read refreshLayout, recyclerView, progressBar and
    // container.
    loadMedia();
  }

  public final void loadMedia() {
    if (MediaSaver.mediaDir.exists()) {
      Thread loader = new Thread(new VideoLoader(this));
      loader.start();
    } else {
      Toast.makeText(getActivity(), "Cant find WhatsApp Dir", Toast.LENGTH_SHORT).show();
      // No loader runs on this branch, so the spinner is stopped here; the progress bar is left as
      // it is.
      refreshLayout.setRefreshing(false);
    }

  }
}
