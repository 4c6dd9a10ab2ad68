/*
 * Shows the JPEG images in MediaSaver.mediaDir as a two-column grid with pull-to-refresh.
 * onViewCreated binds the views, including the container passed to each new adapter, wires the
 * refresh listener and calls loadMedia. loadMedia starts an ImageLoader thread when the directory
 * exists; that loader refills items and posts ShowImagesTask or ImageDirMissingNotifier through
 * handler. Each call to loadMedia hands a new adapter over the same items list.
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
import app.media.ui.ImageStatusAdapter;

import com.lorreza.whastweb.R;

import java.util.ArrayList;
import java.util.List;

public class ImagesFragment extends Fragment {
  /**
   * Passed to each ImageStatusAdapter that ShowImagesTask creates; it is bound in onViewCreated
   * before the first load.
   */
  public RelativeLayout container;
  /**
   * Shared with ImageLoader, which clears and refills it on the main thread while the adapter
   * holds the same list.
   */
  public final List<MediaFile> items = new ArrayList<>();
  public SwipeRefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  /**
   * Null until the first ShowImagesTask runs; ImageLoader checks for null before notifying it.
   */
  public ImageStatusAdapter adapter;
  public ProgressBar progressBar;
  /**
   * Bound to the looper of the thread that creates the fragment; ImageLoader and the tasks it
   * posts rely on it to reach that thread.
   */
  public final Handler handler = new Handler();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_images, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    recyclerView = view.findViewById(R.id.recyclerViewImage);
    progressBar = view.findViewById(R.id.prgressBarImage);
    container = view.findViewById(R.id.image_container);
    refreshLayout = view.findViewById(R.id.swipeRefreshLayout);

    // Replace the VM policy with a default one
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());

    refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_orange_dark),
      ContextCompat.getColor(getContext(), android.R.color.holo_green_dark),
      ContextCompat.getColor(getContext(), R.color.colorPrimary),
      ContextCompat.getColor(getContext(), android.R.color.holo_blue_dark)
    );

    // Every pull-to-refresh starts another loader thread; each posts its refill of the shared items
    // list.
    refreshLayout.setOnRefreshListener(this::loadMedia);

    recyclerView.setHasFixedSize(true);
    RecyclerView.LayoutManager layoutManager =
      new GridLayoutManager(getActivity(), 2);
    recyclerView.setLayoutManager(layoutManager);
    // The first load starts as soon as the views are bound; ImageLoader and the tasks it posts
    // need refreshLayout, recyclerView, progressBar and container set.
    loadMedia();
  }

  public final void loadMedia() {

    // This checks only the directory's existence; an empty listing is reported later by
    // ImageDirMissingNotifier.
    if (MediaSaver.mediaDir.exists()) {
      Thread loader = new Thread(new ImageLoader(this));
      loader.start();
    } else {
      Toast.makeText(getActivity(), "Cant find WhatsApp Dir", Toast.LENGTH_SHORT).show();
      // No loader runs on this branch, so the spinner is stopped here; the progress bar is left as
      // it is.
      refreshLayout.setRefreshing(false);
    }

  }
}
