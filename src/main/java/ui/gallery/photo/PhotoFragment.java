/*
 * Shows the JPEG files of one fixed profile-photo folder on external storage in a grid and tracks
 * a multi-selection over them. onResume finds the views, registers PhotoColumnListener, reads the
 * folder through loadPhotoFiles and builds a new PhotoAdapter from the paths. PhotoAdapter's view
 * holder sets selectedPosition, currentPath and selectionMode here, then calls selectFile or
 * updateSelection. updateSelection flips the position in the adapter's selectedPositions, keeps
 * selectedPaths and selectedItems consistent, and toggles two static menu items on
 * GalleryDpActivity.
 */
package ui.gallery.photo;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreza.whastweb.R;
import com.lorreza.whastweb.tools.cleaner.GalleryDpActivity;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoFragment extends Fragment implements PhotoAdapter.PhotoViewHolder.SelectionListener {

    public RecyclerView recyclerView;
    public View rootView;
    public PhotoAdapter adapter;
    /**
     * selectedPosition is the adapter position to toggle, set by the view holder first;
     * selectedCount is the number of live slots; selectionMode is 1 for add and 0 for remove.
     */
    public int selectedPosition, selectedCount, selectionMode;
    /**
     * Path passed in for a removal; it matters only if currentPath has no SelectedItem.
     */
    public String pendingPath;
    public String currentPath;
    /**
     * Selected paths by slot; a removed entry becomes the string "null" so other slots keep their
     * indices until an add reuses the first such slot.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public File mediaDir;
    public File files[];
    /**
     * Parallel lists filled together in loadPhotoFiles.
     */
    public ArrayList<String> filePaths = new ArrayList<String>();
    public ArrayList<String> fileNames = new ArrayList<String>();
    /**
     * Records each selected path with its 1-based slot in selectedPaths.
     */
    public ArrayList<SelectedItem> selectedItems;
    public RelativeLayout emptyView;
    /**
     * 1-based slot of the most recent removal.
     */
    public int removedIndex;
    public Boolean selectionActive = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dp_download, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        // Marks the lifecycle callback as handled
        super.onResume();

        // Looked up before loadPhotoFiles, which sets the visibility of recyclerView and
        // emptyView.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view_allimage);

        emptyView = (RelativeLayout) rootView.findViewById(R.id.lyout_noimage);
        selectedItems = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        // Column count is set later, when this listener sees the first layout.
        vto.addOnGlobalLayoutListener(new PhotoColumnListener(this));
        loadPhotoFiles();
        adapter = new PhotoAdapter(getActivity(), buildItems(), this);
        recyclerView.setAdapter(adapter);
    }

    public final ArrayList<PhotoItem> buildItems() {
        // One PhotoItem per path, newest first, matching the grid order.
        ArrayList<PhotoItem> list = new ArrayList<PhotoItem>();
        for (int i = 0; i < fileNames.size(); i++) {
            // create an Object for Adding Data
            PhotoItem item = new PhotoItem();
            item.path = filePaths.get(i);
            list.add(item);
        }
        return list;
    }

    public final void updateSelection(String filePath, int selectionMode) {
        // Present key means selected; deleting it on deselect keeps isSelected, which reads keys
        // only, correct.
        if (adapter.selectedPositions.get(selectedPosition, false)) {
            adapter.selectedPositions.delete(selectedPosition);
        } else {
            adapter.selectedPositions.put(selectedPosition, true);
        }
        // Refreshes only the toggled cell.
        adapter.notifyItemRangeChanged(selectedPosition, 1, null);
        int i;
        boolean isEmpty = false;
        // Reuses the first "null" slot: [a, null, c] becomes [a, p, c] with filePath p at
        // 1-based slot 2.
        if (selectionMode == 1) {
            for (i = 0; i < selectedPaths.size(); i++) {
                if (selectedPaths.get(i).equalsIgnoreCase("null")) {
                    isEmpty = true;
                    break;
                }
            }
            if (isEmpty == true) {
                // Removing the first "null" removes the marker at index i, so inserting at i
                // refills that slot.
                selectedPaths.remove("null");
                selectedPaths.add(i, filePath);
                selectedCount = selectedCount + 1;
                selectedItems.add(new SelectedItem(currentPath, i + 1));
                i = i + 1;
            } else {
                selectedPaths.add(filePath);
                selectedCount = selectedCount + 1;
                // Without markers, the incremented selectedCount equals the list length and is the
                // new path's 1-based slot.
                selectedItems.add(new SelectedItem(currentPath, selectedCount));
            }
        } else if (selectionMode == 0) {
            // Looks up currentPath case-insensitively; a match supplies the slot and replaces
            // filePath with the path stored there, otherwise filePath and removedIndex are left as
            // they were.
            for (i = 0; i < selectedItems.size(); i++) {
                if (currentPath.equalsIgnoreCase(selectedItems.get(i).path)) {
                    removedIndex = selectedItems.get(i).position;
                    filePath = selectedPaths.get(removedIndex - 1);
                    selectedItems.remove(i);
                    break;
                }
            }
            selectedCount = selectedCount - 1;
            selectedPaths.remove(filePath);
            // Writes the marker back into the freed slot: [p, q] removing p gives [q], then [null,
            // q].
            selectedPaths.add((removedIndex - 1), "null");
        }
        // An empty selection also clears the markers and ends selection mode.
        if (selectedCount == 0) {
            GalleryDpActivity.primarySelectionItem.setVisible(false);
            GalleryDpActivity.secondarySelectionItem.setVisible(false);
            selectedPaths.clear();
            selectionActive = false;
        } else {
            GalleryDpActivity.primarySelectionItem.setVisible(true);
            GalleryDpActivity.secondarySelectionItem.setVisible(true);
        }

    }

    public class SelectedItem {
        public String path;
        public int position;

        public SelectedItem(String path, int position) {
            this.path = path;
            this.position = position;

        }
    }

    /**
     * Adds the cell at position: it records currentPath, looks the file up by its exact absolute
     * path in the MediaStore images table, inserts a row for it when none exists and the file is
     * on disk, and then runs updateSelection in add mode.
     */
    public final void selectFile(int position) {
        Uri item = Uri.parse(adapter.items.get(position).path);
        String photoPath = item.getPath();
        currentPath = photoPath;
        selectionMode = 1;
        String filePath = new File(photoPath).getAbsolutePath();
        Cursor c = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]
                        {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (new File(photoPath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // Guards for the null that the query may return.
        if (c != null) c.close();
        File fileCache = new File(getActivity().getCacheDir(), "cropped");
        Uri outputFileUri = Uri.fromFile(fileCache);

        int i;
        for (i = 0; i < selectedPaths.size(); i++) {
            if (selectedPaths.get(i).equalsIgnoreCase("null")) {
                break;
            }
        }
        // selectedPosition must already hold this position, because updateSelection toggles that
        // index.
        updateSelection(photoPath, selectionMode);
    }


    public final void loadPhotoFiles() {
        // Selection state is reset along with the lists, matching the fresh adapter built after
        // this call.
        filePaths.clear();
        fileNames.clear();
        selectedPaths.clear();
        selectedCount = 0;
        // If storage is not mounted only a toast appears, and mediaDir keeps any earlier value.
        if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            mediaDir = new File(Environment.getExternalStorageDirectory(),
                    "WhatsApp/Media/WhatsApp Profile Photos/");
            // Creates the folder if it is missing, so the isDirectory check can pass on a first
            // run.
            mediaDir.mkdirs();
        }
        if (mediaDir != null && mediaDir.isDirectory()) {
            files = mediaDir.listFiles();
            // An unreadable folder lists as null and is shown as an empty one.
            if (files == null) files = new File[0];
            // Newest first by last-modified time.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < files.length; i++) {
                // Only names that contain ".jpg" are listed, and the match is case-sensitive.
                if (files[i].getName().contains(".jpg")) {
                    filePaths.add(files[i].getAbsolutePath());
                    fileNames.add(files[i].getName());
                }
            }
        }
        // Either the empty view or the grid is visible, never both.
        if (filePaths.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
