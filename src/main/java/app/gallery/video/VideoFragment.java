/*
 * Lists the files of a fixed folder on external storage, newest first, in a RecyclerView grid of
 * video thumbnails and tracks which ones the user has selected. onCreateView must run before
 * onResume, which looks up the views, registers a one-shot span-count listener, loads the paths
 * and builds a fresh VideoAdapter. A plain click outside selection mode opens ShowVideo. A long
 * click, or any click in selection mode, toggles the position through selectVideo or
 * updateSelection. That method keeps the adapter's selectedItems, selectedPaths, selections and
 * selectedCount in step and shows or hides two GalleryVideoActivity menu items.
 */
package app.gallery.video;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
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

import app.gallery.image.ImageItem;

import com.lorreza.whastweb.R;
import com.lorreza.whastweb.tools.cleaner.GalleryVideoActivity;
import com.lorreza.whastweb.tools.cleaner.ShowVideo;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoFragment extends Fragment implements VideoAdapter.VideoViewHolder.VideoItemClickListener {

    /**
     * Slots of selected paths in selection order; a deselected slot keeps its index and holds the
     * string "null" until a later selection reuses it.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Maps each selected path to its 1-based slot in selectedPaths.
     */
    public ArrayList<VideoSelectedItem> selections;
    public Boolean inSelectionMode = Boolean.FALSE;
    public View rootView;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public RelativeLayout emptyView;
    public File videoDirectory;
    public File[] videoFiles;
    /**
     * Parallel to fileNames: loadVideos adds to both together, so index i names the same file in
     * each.
     */
    public ArrayList<String> filePaths = new ArrayList<>();
    public ArrayList<String> fileNames = new ArrayList<>();
    public String currentPath;
    /**
     * selectedPosition is the adapter position the next updateSelection toggles; savedPosition is
     * the slot found by the last deselection.
     */
    public int selectedPosition,savedPosition;
    /**
     * Count of occupied, non-"null" slots; reaching zero ends selection mode.
     */
    public int selectedCount;
    /**
     * 1 records a selection and 0 a deselection when passed to updateSelection.
     */
    public int toggleAction;
    public String lastSelectedPath;
    @Override
    public void onResume() {super.onResume();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view_allvideos);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.lyout_novideo);
        // This reset, with loadVideos clearing selectedPaths and the new adapter's empty
        // selectedItems, drops any earlier selection on each resume.
        selections = new ArrayList<>();


        recyclerView.setHasFixedSize(true);
        // The listener sets the layout manager once the grid has been measured, since the column
        // count depends on its width.
        final ViewTreeObserver observer= recyclerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new VideoSpanCountListener(this));
        // loadVideos reads recyclerView and emptyView, so it must follow their lookup above.
        loadVideos();
        adapter = new VideoAdapter(getActivity(),getImageItems(),this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one ImageItem per loaded video, newest first; the loop is bounded by fileNames but
     * reads filePaths, and both have the same length.
     */
    public final ArrayList<ImageItem> getImageItems() {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < fileNames.size(); i++) {
            ImageItem item = new ImageItem();
            item.path = filePaths.get(i);
            list.add(item);
        }
        return list;
    }



    public void onItemClicked(int realPosition) {
        if( inSelectionMode ) {
            selectedPosition=realPosition;
            if( adapter.isSelected(realPosition) ) {
                toggleAction = 0;
                // With selectedCount 2 this reads slot index 1; updateSelection uses this path
                // only when no selections entry matches currentPath.
                lastSelectedPath = selectedPaths.get(selectedCount - 1);
                currentPath = Uri.parse(adapter.items.get(realPosition).path).getPath();
                updateSelection(lastSelectedPath, toggleAction);
            } else {
                selectVideo(realPosition);
            }
        }
        else {
            Intent intent=new Intent(getActivity(),ShowVideo.class);
            // The position indexes the newest-first list built by loadVideos.
            intent.putExtra("pos", realPosition);
            startActivity(intent);
        }
    }




    public void onItemLongClicked(int realPosition) {
        selectedPosition=realPosition;
        if(adapter.isSelected(realPosition)) {
            toggleAction = 0;
            lastSelectedPath=selectedPaths.get(selectedCount-1);
            currentPath= Uri.parse(adapter.items.get(realPosition).path).getPath();
            updateSelection(lastSelectedPath,toggleAction);

        }
        else {
            selectVideo(realPosition);
        }
        // Set after the toggle, so a long click leaves selection mode on even when it just removed
        // the last selection.
        inSelectionMode =Boolean.TRUE;
    }


    /**
     * Toggles selectedPosition in the adapter, then records the change in the slot lists. Example:
     * selecting A, B and C gives [A, B, C] with slots 1 to 3; deselecting B gives [A, "null", C]
     * and count 2; selecting D then fills slot 2, giving [A, D, C] and count 3.
     */
    public final void updateSelection(String path, int action) {
        int selectedItem = selectedPosition;
        if (adapter.selectedItems.get(selectedItem, false)) {
            adapter.selectedItems.delete(selectedItem);
        }else {
            adapter.selectedItems.put(selectedItem, true);
        }
        // Redraws just this cell so its overlay follows the new state; a null payload asks for a
        // full rebind.
        adapter.notifyItemRangeChanged(selectedItem,1,null);

        int prevPosition=0;
        if(action==1){
            // a "null" entry marks a slot freed by an earlier deselection; reuse the first one
            int j=0,flag=0;
            while(j<selectedPaths.size()) {
                if (selectedPaths.get(j).equalsIgnoreCase("null")) {
                    flag = 1;
                    break;
                }
                j++;
            }
            if(flag==1) {
                // remove("null") drops the first "null", which is the one at j, so inserting at j
                // fills the freed slot and later slots keep their numbers.
                selectedPaths.remove("null");
                selectedCount++;
                selectedPaths.add(j,path);
                // Slots are 1-based, so index j is slot j + 1.
                prevPosition=j+1;
            }
            else {
                selectedPaths.add(path);
                // With no free slot the path is appended, and its slot equals the new count.
                prevPosition=++selectedCount;
            }
            selections.add(new VideoSelectedItem(currentPath,prevPosition));

        }
        else if(action==0) {
            // Finds the deselected file's slot by path, ignoring case; with no match, the passed
            // path and the previous savedPosition are used.
            for(int j=0;j<selections.size();j++) {
                if(currentPath.equalsIgnoreCase(selections.get(j).path)) {
                    savedPosition = selections.get(j).position;
                    path=selectedPaths.get(savedPosition-1);
                    selections.remove(j);
                    break;
                }
            }
            selectedCount--;
            selectedPaths.remove(path);
            // remove(path) drops the first equal entry, and the "null" put back at the old index
            // keeps the slots after it in place.
            selectedPaths.add(savedPosition-1, "null");
        }


        // With nothing selected the menu actions are hidden, leftover "null" markers are cleared
        // and selection mode ends.
        if(selectedCount==0) {
            GalleryVideoActivity.primarySelectionItem.setVisible(false);
            GalleryVideoActivity.secondarySelectionItem.setVisible(false);
            selectedPaths.clear();
            inSelectionMode =Boolean.FALSE;
        }else {
            GalleryVideoActivity.primarySelectionItem.setVisible(true);
            GalleryVideoActivity.secondarySelectionItem.setVisible(true);
        }
    }

    /**
     * Looks up the file in the MediaStore video table by its DATA column, inserting a row there
     * when there is none and the file exists. Then records the selection with action 1.
     */
    public final void selectVideo(int realPosition) {
        int selectedcount = adapter.selectedItems.size();

        // Parsing as a Uri and taking its path yields the file path of the stored item.
        currentPath = Uri.parse(adapter.items.get(realPosition).path).getPath();

        toggleAction=1;
        File file = new File(currentPath);
        String filePath = file.getAbsolutePath();
        ContentResolver cr = getActivity().getContentResolver();
        // The Images _ID and DATA constants name the same shared columns the video table has, so
        // this matches the video row by absolute path; the query may return null.
        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{
                        filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Images.Media._ID));
            String KEY_ID = "" + id;
            Uri baseUri = Uri.parse("content://media/external/images/media");
            Uri fileUri = Uri.withAppendedPath(baseUri, KEY_ID);
        } else {
            // With no row and the file on disk, a new video row holding just its path is inserted.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                Uri baseUri = getActivity().getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            }
        }
        // Closed after both branches once the lookup is done.
        if (cursor != null) cursor.close();
        Uri galleryUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));

        // Counts the leading run of occupied slots, up to the first "null", on top of the
        // adapter's selected count.
        for(int j=0;j<selectedPaths.size();j++) {
            if (!selectedPaths.get(j).equalsIgnoreCase("null")) {
                selectedcount++;
            } else {
                break;
            }
        }
        updateSelection(currentPath, toggleAction);

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with the container's layout params but not attached; onResume finds the grid
        // and empty view inside this root.
        rootView =  inflater.inflate(R.layout.video_download, container, false);
        return rootView;
    }




    /**
     * loading videos from whatsapp videos folder to Array
     */
    public final void loadVideos() {
        // Clears the file lists and the slot selection before reloading.
        filePaths.clear();
        fileNames.clear();
        selectedPaths.clear();
        selectedCount = 0;
        //card is ready to read
        if (!android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            // When storage is not mounted, videoDirectory keeps its earlier value, null before any
            // successful call, so nothing is listed in that case.
            Toast.makeText(
                    getActivity(), "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            // Locate the WhatsApp video folder
            videoDirectory=new File(
                    Environment.getExternalStorageDirectory(),
                    "WhatsApp/Media/WhatsApp Video/");
            // mkdirs creates the folder when it is missing, so the isDirectory test below passes
            // and an empty folder lists no files.
            videoDirectory.mkdirs();
        }
        if (videoDirectory != null && videoDirectory.isDirectory()) {
            videoFiles = videoDirectory.listFiles();
            // An unreadable folder lists as null and is shown as an empty one.
            if (videoFiles == null) videoFiles = new File[0];
            // Sorted by last-modified time, newest first, which fixes the grid order and the
            // positions sent to the player.
            Arrays.sort(videoFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            //adding all filepathlist
            for (int i = 0; i < videoFiles.length; i++) {
                // every file that is not a .jpg is listed
                // Folders and hidden files, such as .nomedia, are no videos and are skipped.
                if (videoFiles[i].isDirectory() || videoFiles[i].isHidden()) continue;
                // The test is a case-sensitive substring match: "clip.mp4" is kept, "thumb.jpg" is
                // dropped and "a.JPG" is kept.
                if(!videoFiles[i].getName().contains(".jpg")) {
                    filePaths.add(videoFiles[i].getAbsolutePath());
                    fileNames.add(videoFiles[i].getName());
                }
            }
        }
        // set a message if no video is downloaded.
        if (filePaths.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs a selected file path with its 1-based slot in selectedPaths.
     */
    public class VideoSelectedItem {
        public String path;
        public int position;

        public VideoSelectedItem( String path, int position ) {
            this.path = path;
            this.position = position;
        }
    }
}
