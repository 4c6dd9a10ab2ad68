/*
 * Checks CleanerActivity against real files placed in the shadow external storage: makeFile builds
 * sized files, start builds the activity and drains the main looper so each scan's results reach
 * the views, and text reads one card's subtitle. setUp clears the static scan flag and makes scans
 * run in step, so each test starts with a fresh scan. The tests cover counts and sizes, the kept
 * totals of a second start, refresh, home and back, folder deletion behind a confirm dialog, and
 * which permission results rescan.
 */
package com.lorreza.whastweb.tools.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorreza.whastweb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CleanerActivityTest {

    /**
     * Root of WhatsApp/Media in the shadow external storage; Databases sits beside it under
     * WhatsApp, not inside it.
     */
    File MEDIA;

    /**
     * setLength gives the file exactly bytes bytes without writing content, and these sizes drive
     * the expected totals; mkdirs lets a test name a folder that does not exist yet.
     */
    static File makeFile(File dir, String name, long bytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    /**
     * The id must name a TextView in the activity's hierarchy or the cast fails.
     */
    static String text(CleanerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setup takes the activity through resume; the idle then runs the onPostExecute of scans
     * started meanwhile, so subtitles hold their final text when this returns.
     */
    static CleanerActivity start() {
        CleanerActivity activity = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Before
    public void setUp() {
        MEDIA = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
        // scanDone is static and outlives each test's activity
        CleanerActivity.scanDone = false;
        // run each scan's doInBackground on execute; onPostExecute still waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void startAsksPermissionScansEachFolderAndShowsCounts() throws Exception {
        makeFile(new File(MEDIA, "WhatsApp Images"), "a.jpg", 2048);
        makeFile(new File(MEDIA, "WhatsApp Images"), "b.png", 1000);
        makeFile(new File(MEDIA, "WhatsApp Images"), "c.txt", 4096);
        // 2 * 1024 * 1024 + 5000 = 2102152 bytes, which the video card is expected to show as 2
        // MB.
        makeFile(new File(MEDIA, "WhatsApp Video"), "v.mp4", 2 * 1024 * 1024 + 5000);
        makeFile(new File(MEDIA, "WhatsApp Audio"), "s.mp3", 3072);
        // Two 1024-byte files here, yet the voice card expects 1 file and 1 KB, so the scan counts
        // only one of these two names.
        makeFile(new File(MEDIA, "WhatsApp Voice Notes"), "n.m4a", 1024);
        makeFile(new File(MEDIA, "WhatsApp Voice Notes"), "s.mp3", 1024);
        makeFile(new File(MEDIA, "WhatsApp Profile Photos"), "p.jpg", 5120);
        makeFile(new File(MEDIA, "WallPaper"), "w.jpg", 6144);
        makeFile(new File(MEDIA, "WhatsApp Documents"), "d.pdf", 7168);
        // Databases lies under WhatsApp, outside Media, and its 8192-byte file is expected as 8
        // KB.
        makeFile(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Databases"), "msgstore.db.crypt12", 8192);

        CleanerActivity activity = start();
        // The first permission asked is READ_EXTERNAL_STORAGE under request code 0, the code
        // grantedPermissionResultRescans answers.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The progress dialog shown for the scan is expected closed once the results are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Files: 2 / 2 KB", text(activity, R.id.whatsapp_images_sub_title_text));
        assertEquals("Files: 1 / 2 MB", text(activity, R.id.whatsapp_video_sub_title_text));
        assertEquals("Files: 1 / 3 KB", text(activity, R.id.whatsapp_audio_sub_title_text));
        assertEquals("Files: 1 / 1 KB", text(activity, R.id.whatsapp_voice_sub_title_text));
        assertEquals("Files: 1 / 5 KB", text(activity, R.id.whatsapp_dp_sub_title_text));
        assertEquals("Files: 1 / 6 KB", text(activity, R.id.whatsapp_wallpaper_sub_title_text));
        assertEquals("Files: 1 / 7 KB", text(activity, R.id.whatsapp_documents_sub_title_text));
        assertEquals("Files: 1 / 8 KB", text(activity, R.id.whatsapp_databases_sub_title_text));
        // the drawer wraps the content, the banner is in place
        assertTrue(activity.findViewById(R.id.android_image).getRootView().findViewById(R.id.material_drawer_layout) instanceof DrawerLayout);
        // The activity exposes its banner view as a field, set by the time setup has run.
        assertNotNull(activity.adView);

        // a later start in the same process shows the kept totals without scanning again
        makeFile(new File(MEDIA, "WhatsApp Images"), "d.jpg", 1024);
        // scanDone is still true from the first start, so d.jpg is not counted and the totals
        // match the first scan's.
        CleanerActivity again = start();
        assertEquals("Files: 2 / 2 KB", text(again, R.id.whatsapp_images_sub_title_text));
        assertEquals("Files: 1 / 2 MB", text(again, R.id.whatsapp_video_sub_title_text));
    }

    @Test
    public void refreshRescansHomeAndBackClose() throws Exception {
        CleanerActivity activity = start();
        // No files exist yet in this test, so each card starts at 0 files and 0 KB.
        assertEquals("Files: 0 / 0 KB", text(activity, R.id.whatsapp_documents_sub_title_text));
        makeFile(new File(MEDIA, "WhatsApp Documents"), "d.docx", 2048);
        makeFile(new File(MEDIA, "WhatsApp Images"), "a.jpg", 1024);
        // The refresh item scans again; the idle delivers both the new counts and the Refreshed
        // toast.
        shadowOf(activity).clickMenuItem(R.id.refresh_us);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
        assertEquals("Files: 1 / 2 KB", text(activity, R.id.whatsapp_documents_sub_title_text));
        assertEquals("Files: 1 / 1 KB", text(activity, R.id.whatsapp_images_sub_title_text));

        // clickMenuItem reports home as handled, and handling it finishes the activity.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());

        CleanerActivity other = start();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void confirmYesDeletesTheFolderAndRescansNoKeepsIt() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The four folders whose cards delete the folder whole, paired by index with names, cards
        // and texts.
        File[] folders = {new File(MEDIA, "WallPaper"), new File(MEDIA, "WhatsApp Voice Notes"),
                new File(MEDIA, "WhatsApp Documents"), new File(root, "WhatsApp/Databases")};
        String[] names = {"w.jpg", "n.aac", "d.doc", "m.crypt12"};
        int[] cards = {R.id.whatsapp_wallpaper, R.id.whatsapp_voice_notes, R.id.android_documents, R.id.whatsapp_databases};
        int[] texts = {R.id.whatsapp_wallpaper_sub_title_text, R.id.whatsapp_voice_sub_title_text,
                R.id.whatsapp_documents_sub_title_text, R.id.whatsapp_databases_sub_title_text};
        // Each folder gets one 3072-byte file, so each card first reads 1 file and 3 KB.
        for (int i = 0; i < 4; i++) {
            makeFile(folders[i], names[i], 3072);
        }
        CleanerActivity activity = start();
        for (int i = 0; i < 4; i++) {
            assertEquals("Files: 1 / 3 KB", text(activity, texts[i]));
            activity.findViewById(cards[i]).performClick();
            AlertDialog no = (AlertDialog) ShadowDialog.getLatestDialog();
            // Declining closes the dialog and leaves the file in place.
            no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(no.isShowing());
            assertTrue(new File(folders[i], names[i]).exists());

            activity.findViewById(cards[i]).performClick();
            AlertDialog yes = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("YES", yes.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Accepting removes the folder itself, not only its files, and the rescan resets the
            // card to 0 files and 0 KB.
            assertFalse(folders[i].exists());
            assertEquals("Files: 0 / 0 KB", text(activity, texts[i]));
        }
    }

    @Test
    public void grantedPermissionResultRescans() throws Exception {
        CleanerActivity activity = start();
        makeFile(new File(MEDIA, "WhatsApp Audio"), "s.aac", 4096);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A granted result under request code 1 and a denied one under code 0 both leave the
        // counts alone, so the new audio file stays uncounted.
        activity.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Files: 0 / 0 KB", text(activity, R.id.whatsapp_audio_sub_title_text));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // a refresh whose scan has not ended yet: each scan closes its own progress dialog
        shadowOf(activity).clickMenuItem(R.id.refresh_us);
        // The refresh's scan and the scan from this granted code 0 result overlap; after the idle
        // the 4096-byte file shows as 1 file of 4 KB and no dialog either opened is still showing.
        activity.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Files: 1 / 4 KB", text(activity, R.id.whatsapp_audio_sub_title_text));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
