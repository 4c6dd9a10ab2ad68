/*
 * Robolectric tests for the WhatsApp Images gallery, driven through ImageFragment, the fragment
 * held by the activity. One test builds jpg files plus a png and checks the filtering and
 * newest-first order, the opening tap, selection with a freed slot, the share URIs and the
 * deletion. That deletion also reloads the list. The viewer test starts ShowImages at "pos" and
 * checks the page count and the decoded size. A last test opens on an absent folder and expects
 * the empty view.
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

import androidx.viewpager.widget.ViewPager;

import app.gallery.image.ImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryImagesTest {

    @Test
    public void listsOpensSelectsSharesAndDeletes() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        File a = makeFile(dir, "a.jpg", 1000000L);
        File b = makeFile(dir, "b.jpg", 2000000L);
        File c = makeFile(dir, "c.jpg", 3000000L);
        File d = makeFile(dir, "d.jpg", 4000000L);
        // The png must not be listed; only .jpg files reach filePaths.
        makeFile(dir, "x.png", 5000000L);
        GallerySelectionActivity activity = open(GalleryActivity.class);
        // The fragment field sits on GallerySelectionActivity, so it needs a cast to reach
        // ImageFragment's lists and views.
        ImageFragment fragment = (ImageFragment) activity.fragment;
        // newest first, only .jpg
        assertEquals(Arrays.asList(d.getPath(), c.getPath(), b.getPath(), a.getPath()), fragment.filePaths);

        // getChildAt indexes laid-out child views; it matches the adapter position here only
        // because the short list is laid out from the top.
        fragment.recyclerView.getChildAt(1).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImages.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("pos", -1));

        // long-press d, tap c twice (select, deselect: a freed slot), tap b (reuses the slot)
        fragment.recyclerView.getChildAt(0).performLongClick();
        // A long press shows both selection menu items at once.
        assertTrue(GalleryActivity.primarySelectionItem.isVisible());
        assertTrue(GalleryActivity.secondarySelectionItem.isVisible());
        fragment.recyclerView.getChildAt(1).performClick();
        fragment.recyclerView.getChildAt(1).performClick();
        // Deselecting c keeps its slot in selectedPaths as the string "null" rather than removing
        // it, so d stays at index 0.
        assertEquals(Arrays.asList(d.getPath(), "null"), fragment.selectedPaths);
        // Child 2 is b, which must go into the freed slot and not after it.
        fragment.recyclerView.getChildAt(2).performClick();
        // Overlay visibility is checked only after the main-thread posts have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.recyclerView.getChildAt(2).findViewById(com.lorreza.whastweb.R.id.selected_overlay).getVisibility());
        assertEquals(View.INVISIBLE, fragment.recyclerView.getChildAt(1).findViewById(com.lorreza.whastweb.R.id.selected_overlay).getVisibility());

        // Streams follow slot order: d first, then b in the slot c gave up.
        activity.onOptionsItemSelected(GalleryActivity.secondarySelectionItem);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Files are shared as FileProvider content URIs under the app's provider authority, not as
        // file URIs.
        assertTrue(uris.get(0).toString().startsWith("content://com.lorreza.whastweb.provider/"));
        assertTrue(uris.get(1).toString().endsWith("/b.jpg"));

        // Deletes the two selected files, leaves selection mode and reloads the list from disk.
        activity.onOptionsItemSelected(GalleryActivity.primarySelectionItem);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.exists());
        assertFalse(b.exists());
        assertTrue(c.exists() && a.exists());
        assertFalse(GalleryActivity.primarySelectionItem.isVisible());
        // Only the two unselected files remain, still newest first.
        assertEquals(Arrays.asList(c.getPath(), a.getPath()), ((ImageFragment) activity.fragment).filePaths);
    }

    /** The viewer opens on the page of "pos" and shows that file's decoded picture. */
    @Test
    // decodes for real, as Start runs the app; no gallery here, as its Glide threads can't use native graphics
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewerShowsThePictureAtPos() throws Exception {
        // Newest first puts c (50x60) at 0, b (30x40) at 1 and a (10x20) at 2, so page 1 must be
        // 30x40.
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        makeImage(dir, "a.jpg", 1000000L, 10, 20);
        makeImage(dir, "b.jpg", 2000000L, 30, 40);
        makeImage(dir, "c.jpg", 3000000L, 50, 60);
        ViewPager pager = openViewer(ShowImages.class, 1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertArrayEquals(new int[]{30, 40}, shownImageSize(pager));
    }

    @Test
    public void emptyFolderShowsEmptyView() throws Exception {
        // No file is made, so the images folder does not exist for this test.
        ImageFragment fragment = (ImageFragment) open(GalleryActivity.class).fragment;
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }
}
