package com.lorreza.whastweb.tools.cleaner;

import static com.lorreza.whastweb.tools.cleaner.GalleryTestSupport.makeFile;
import static com.lorreza.whastweb.tools.cleaner.GalleryTestSupport.open;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        makeFile(dir, "x.png", 5000000L);
        GallerySelectionActivity activity = open(GalleryActivity.class);
        ImageFragment fragment = (ImageFragment) activity.fragment;
        // newest first, only .jpg
        assertEquals(Arrays.asList(d.getPath(), c.getPath(), b.getPath(), a.getPath()), fragment.filePaths);

        fragment.recyclerView.getChildAt(1).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImages.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("pos", -1));
        ShowImages viewer = Robolectric.buildActivity(ShowImages.class, show).setup().get();
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // long-press d, tap c twice (select, deselect: a freed slot), tap b (reuses the slot)
        fragment.recyclerView.getChildAt(0).performLongClick();
        assertTrue(GalleryActivity.primarySelectionItem.isVisible());
        assertTrue(GalleryActivity.secondarySelectionItem.isVisible());
        fragment.recyclerView.getChildAt(1).performClick();
        fragment.recyclerView.getChildAt(1).performClick();
        assertEquals(Arrays.asList(d.getPath(), "null"), fragment.selectedPaths);
        fragment.recyclerView.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.recyclerView.getChildAt(2).findViewById(com.lorreza.whastweb.R.id.selected_overlay).getVisibility());
        assertEquals(View.INVISIBLE, fragment.recyclerView.getChildAt(1).findViewById(com.lorreza.whastweb.R.id.selected_overlay).getVisibility());

        activity.onOptionsItemSelected(GalleryActivity.secondarySelectionItem);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.get(0).toString().startsWith("content://com.lorreza.whastweb.provider/"));
        assertTrue(uris.get(1).toString().endsWith("/b.jpg"));

        activity.onOptionsItemSelected(GalleryActivity.primarySelectionItem);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.exists());
        assertFalse(b.exists());
        assertTrue(c.exists() && a.exists());
        assertFalse(GalleryActivity.primarySelectionItem.isVisible());
        assertEquals(Arrays.asList(c.getPath(), a.getPath()), ((ImageFragment) activity.fragment).filePaths);
    }

    @Test
    public void emptyFolderShowsEmptyView() throws Exception {
        ImageFragment fragment = (ImageFragment) open(GalleryActivity.class).fragment;
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }
}
