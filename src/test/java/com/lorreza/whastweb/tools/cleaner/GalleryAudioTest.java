/*
 * Drives GalleryAudioActivity's list under Robolectric, with files from
 * GalleryTestSupport.makeFile, the activity from open, and item finding a row's view by position.
 * The first test follows one row through ShowAudio to its player intent, then selection, media
 * index inserts, sharing and deletion. The second checks that a deselected slot in selectedPaths
 * is reused correctly, which GallerySelectionActivity's delete depends on.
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

import androidx.recyclerview.widget.RecyclerView;

import com.lorreza.whastweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryAudioTest {

    private GalleryAudioActivity activity;

    /**
     * The view holder exists only for rows that are laid out; any other position gives null and
     * the call fails.
     */
    private View item(int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view_allvideos);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsOpensSelectsSharesAndDeletes() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Audio");
        // Per the asserts below, b.opus lists at 0 and a.mp3 at 1, newest first as mediaFiles
        // sorts.
        File older = makeFile(dir, "a.mp3", 1_000_000_000L);
        File newer = makeFile(dir, "b.opus", 2_000_000_000L);
        // c.m4a is dropped by the .m4a filter of the audio listing, so the list holds 2 rows and
        // this file survives the delete.
        File skipped = makeFile(dir, "c.m4a", 3_000_000_000L);
        activity = open(GalleryAudioActivity.class);
        RecyclerView list = activity.findViewById(R.id.my_recycler_view_allvideos);
        assertEquals(2, list.getAdapter().getItemCount());

        // A plain click outside selection mode opens ShowAudio with the row's position as pos.
        item(1).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowAudio.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("pos", -1));
        ShowAudio showAudio = Robolectric.buildActivity(ShowAudio.class, show).setup().get();
        Intent play = shadowOf(showAudio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals("a.mp3", play.getData().getLastPathSegment());
        assertTrue(showAudio.isFinishing());

        // The long click starts selection with row 0; the next plain click then adds row 1 instead
        // of opening it.
        item(0).performLongClick();
        item(1).performClick();
        assertTrue(GalleryAudioActivity.primarySelectionItem.isVisible());
        // each selected file is registered in the media index's audio table
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Two selected files give two inserts, each into the external audio table.
        assertEquals(2, rows.size());
        for (ShadowContentResolver.InsertStatement row : rows) {
            assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getUri());
        }

        activity.onOptionsItemSelected(GalleryAudioActivity.secondarySelectionItem);
        // The started intent is the chooser; the share itself travels as its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());

        // Delete removes both selected files and reloads the fragment; the idle lets the new
        // fragment show its empty layout.
        activity.onOptionsItemSelected(GalleryAudioActivity.primarySelectionItem);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists() || newer.exists());
        assertTrue(skipped.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyout_novideo).getVisibility());
    }

    /** A file selected into the slot freed by a deselection is the one deleted, not a stale path. */
    @Test
    public void reselectingIntoFreedSlotDeletesTheRightFiles() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Audio");
        File c = makeFile(dir, "c.mp3", 1_000_000_000L);
        File b = makeFile(dir, "b.mp3", 2_000_000_000L);
        File a = makeFile(dir, "a.mp3", 3_000_000_000L);
        activity = open(GalleryAudioActivity.class);
        // Rows are a, b, c: row 0 selects a, row 1 adds b, row 0 again frees a's slot to "null",
        // and row 2 puts c into that slot, so the delete removes b and c and keeps a.
        item(0).performLongClick();
        item(1).performClick();
        item(0).performClick();
        item(2).performClick();
        activity.onOptionsItemSelected(GalleryAudioActivity.primarySelectionItem);
        assertTrue(a.exists());
        assertFalse(b.exists() || c.exists());
    }
}
