/*
 * Lists the files in the QR-Gemerate folder at the external storage root, the folder
 * EncodeFragment saves into, in a one-column RecyclerView backed by SavedFilesAdapter.
 * onViewCreated binds the views, wires pull-to-refresh to loadFiles and calls it once. loadFiles
 * reads the folder on a new thread and hands the array to the main-thread handler. The handler
 * rebuilds the shared files list, creates a fresh adapter over it, and either hides the progress
 * bar or shows the empty text.
 */
package app.qr.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.tools.media.data.model.MediaFile;
import app.savedfiles.ui.SavedFilesAdapter;

import com.lorreza.whastweb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedFilesFragment extends Fragment {

    /**
     * One list object for the fragment's lifetime; every adapter created by loadFiles wraps this
     * same instance, and DeleteClickListener removes from it directly.
     */
    public final List<MediaFile> files = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    public final Handler handler = new Handler();
    public SavedFilesAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyText;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragmen_saved_qr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.recyclerViewFiles);

        refreshLayout = view.findViewById(R.id.swipeRefreshLayoutFiles);

        progressBar = view.findViewById(R.id.progressBar);

        emptyText = view.findViewById(R.id.no_files_found);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), android.R.color.holo_orange_dark),
                ContextCompat.getColor(requireContext(), android.R.color.holo_green_dark),
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark)
        );
        refreshLayout.setOnRefreshListener(this::loadFiles);
        recyclerView.setHasFixedSize(true);
        // Span count 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1
        ));
        loadFiles();
    }

    public final void loadFiles() {

        // Same folder path that EncodeFragment writes to.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "QR-Gemerate";
        File directory = new File(path);

        // The existence check runs on the calling thread; only listFiles moves to the background
        // thread.
        if (directory.exists()) {
            emptyText.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Can return null, for example when the path is not a readable directory; the
                    // posted block treats null like an empty folder.
                    File[] qrFiles = directory.listFiles();
                    // The shared list is cleared and filled on the main thread, since an adapter
                    // built earlier may still be reading it.
                    handler.post(() -> {
                        files.clear();
                        if (qrFiles != null && qrFiles.length > 0) {
                            // File.compareTo orders by path name, so entries appear in
                            // lexicographic order, such as QR-abc.jpg before QR-b.jpg.
                            Arrays.sort(qrFiles);

                            for (File file : qrFiles) {
                                MediaFile mediaFile = new MediaFile(file, file.getName(), file.getAbsolutePath());
                                files.add(mediaFile);
                            }
                            // This nested post runs after the current block finishes. The old
                            // adapter is therefore notified and the spinner stopped first, and
                            // only then is a new adapter built over the same list.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter = new SavedFilesAdapter(files);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    progressBar.setVisibility(View.GONE);
                                }
                            });

                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        // On an empty result the list was just cleared, so notifying the previous
                        // adapter blanks the rows it was still showing.
                        if (adapter != null) adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    });
                }
            }).start();
        } else {
            // When the folder is missing the refresh spinner is reset here.
            emptyText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }
    }
}
