/*
 * A Robolectric test for the WhatsApp Video gallery. It writes mp4 files and a jpg, then opens the
 * gallery through the support helper and follows one tap into ShowVideo. From the page the viewer
 * shows, it checks the play intent. It then selects both videos and checks that each selection
 * adds a row to the video media table. The share streams and the deletion come last, with the
 * empty view afterwards. The test relies on open() having unregistered Robolectric's media
 * provider, so inserts are recorded by the shadow content resolver.
 */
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
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.gallery.video.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryVideosTest {

    @Test
    public void listsOpensPlaysSharesAndDeletes() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video");
        File old = makeFile(dir, "old.mp4", 1000000L);
        File recent = makeFile(dir, "new.mp4", 2000000L);
        // The jpg in the video folder must not be listed, so the count is 2.
        makeFile(dir, "thumb.jpg", 3000000L);
        GallerySelectionActivity activity = open(GalleryVideoActivity.class);
        VideoFragment fragment = (VideoFragment) activity.fragment;
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());

        // Newest first, child 1 is old.mp4.
        fragment.recyclerView.getChildAt(1).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowVideo.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("pos", -1));
        // The viewer is built from the very intent the gallery started, so the "pos" extra flows
        // through unchanged.
        ShowVideo viewer = Robolectric.buildActivity(ShowVideo.class, show).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The shown page is the child whose left edge equals the pager's scroll offset; only that
        // page is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The play intent names old.mp4, which confirms that page 1 is the same file as list
        // position 1.
        assertTrue(play.getData().toString().endsWith("/old.mp4"));

        fragment.recyclerView.getChildAt(0).performLongClick();
        fragment.recyclerView.getChildAt(1).performClick();
        // each selected video is registered in the media index's video table
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Two selections give two inserts, one per selected video.
        assertEquals(2, rows.size());
        for (ShadowContentResolver.InsertStatement row : rows) {
            assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getUri());
        }
        activity.onOptionsItemSelected(GalleryVideoActivity.secondarySelectionItem);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());

        activity.onOptionsItemSelected(GalleryVideoActivity.primarySelectionItem);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(old.exists() || recent.exists());
        // Read again from the activity, so the checks apply to whichever fragment it holds after
        // the delete.
        fragment = (VideoFragment) activity.fragment;
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }
}
