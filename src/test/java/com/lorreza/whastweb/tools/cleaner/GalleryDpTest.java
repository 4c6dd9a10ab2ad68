/*
 * Robolectric tests for the profile-photo gallery. Each test writes files with set modification
 * times under external storage and opens the screen through the shared support helper. The first
 * test clicks and long-clicks rows, then checks the started viewer intent, the share chooser's
 * streams, the file deletion and the empty view. Another test starts the viewer directly at a page
 * and checks the decoded picture size. The menu items are static fields of GalleryDpActivity, so
 * the tests read them only after the activity has been opened.
 */
package com.lorreza.whastweb.tools.cleaner;

import static com.lorreza.whastweb.tools.cleaner.GalleryTestSupport.makeFile;
import static com.lorreza.whastweb.tools.cleaner.GalleryTestSupport.makeImage;
import static com.lorreza.whastweb.tools.cleaner.GalleryTestSupport.open;
import static com.lorreza.whastweb.tools.cleaner.GalleryTestSupport.openViewer;
import static com.lorreza.whastweb.tools.cleaner.GalleryTestSupport.shownImageSize;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorreza.whastweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GalleryDpTest {

    /**
     * Set by each test that opens the gallery; item() reads it, so item() may only run after
     * open().
     */
    private GalleryDpActivity activity;

    private View item(int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view_allimage);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so a
        // position beyond the list ends in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsOpensSelectsSharesAndDeletes() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile Photos");
        // The times only set the order: the list is newest first, so b.jpg sits at position 0 and
        // a.jpg at position 1.
        File older = makeFile(dir, "a.jpg", 1_000_000_000L);
        File newer = makeFile(dir, "b.jpg", 2_000_000_000L);
        activity = open(GalleryDpActivity.class);
        RecyclerView list = activity.findViewById(R.id.my_recycler_view_allimage);
        assertEquals(2, list.getAdapter().getItemCount());

        // A plain tap outside selection mode opens the viewer, with the tapped adapter position
        // passed as "pos".
        item(1).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowDp.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("pos", -1));

        // The long press starts selection mode and selects row 0, so the next tap selects row 1
        // instead of opening it.
        item(0).performLongClick();
        item(1).performClick();
        assertTrue(GalleryDpActivity.primarySelectionItem.isVisible());

        // The secondary item shares; the started activity is a chooser whose EXTRA_INTENT holds
        // the multi-send intent with one stream per selected file.
        activity.onOptionsItemSelected(GalleryDpActivity.secondarySelectionItem);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());

        activity.onOptionsItemSelected(GalleryDpActivity.primarySelectionItem);
        // Runs the main-thread posts, so the list and the empty view reflect the deletion before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists() || newer.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyout_noimage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.my_recycler_view_allimage).getVisibility());
    }

    /** The viewer opens on the page of "pos" and shows that file's decoded picture. */
    @Test
    // decodes for real, as Start runs the app; no gallery here, as its Glide threads can't use native graphics
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewerShowsThePictureAtPos() throws Exception {
        // Sorted newest first, b.jpg (30x40) is page 0 and a.jpg (10x20) is page 1, so page 1 must
        // show 10x20.
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile Photos");
        makeImage(dir, "a.jpg", 1_000_000_000L, 10, 20);
        makeImage(dir, "b.jpg", 2_000_000_000L, 30, 40);
        ViewPager pager = openViewer(ShowDp.class, 1);
        assertEquals(1, pager.getCurrentItem());
        assertArrayEquals(new int[]{10, 20}, shownImageSize(pager));
    }

    /** A file selected into the slot freed by a deselection is the one deleted, not a stale path. */
    @Test
    public void reselectingIntoFreedSlotDeletesTheRightFiles() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile Photos");
        File c = makeFile(dir, "c.jpg", 1_000_000_000L);
        File b = makeFile(dir, "b.jpg", 2_000_000_000L);
        // Newest first gives a at 0, b at 1 and c at 2.
        File a = makeFile(dir, "a.jpg", 3_000_000_000L);
        activity = open(GalleryDpActivity.class);
        // Trace: long press selects a, tap 1 selects b, tap 0 deselects a and frees its slot, tap
        // 2 puts c in that slot; the delete must remove b and c and leave a.
        item(0).performLongClick();
        item(1).performClick();
        item(0).performClick();
        item(2).performClick();
        // No looper idle follows, so the files must already be gone when onOptionsItemSelected
        // returns.
        activity.onOptionsItemSelected(GalleryDpActivity.primarySelectionItem);
        assertTrue(a.exists());
        assertFalse(b.exists() || c.exists());
    }
}
