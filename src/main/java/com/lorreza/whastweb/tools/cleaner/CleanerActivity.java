/*
 * Shows one card per WhatsApp folder on external storage, each labelled with the number of
 * matching files and their total size. LoadFilesTask does the scan in three stages. onPreExecute
 * moves the "Sent" subfolders aside, shows a dialog that cannot be cancelled and zeroes the shared
 * counters in CleanerState. doInBackground lists each folder through a file filter and adds whole
 * kilobytes into CleanerState, and onPostExecute closes the dialog and writes the labels. The
 * static scanDone flag lets only the first onCreate in a process start a scan; later ones reuse
 * the CleanerState totals. The image, profile, video and audio cards open gallery screens, while
 * the wallpaper, voice note, document and database cards ask first, delete the whole folder with
 * deleteRecursive and then rescan.
 */
package com.lorreza.whastweb.tools.cleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.cleaner.media.AudioFileFilter;
import app.cleaner.media.AudioWithMp3FileFilter;
import app.cleaner.media.CleanerState;
import app.cleaner.media.DocumentFileFilter;
import app.cleaner.media.EncryptedFileFilter;
import app.cleaner.media.FileEntry;
import app.cleaner.media.FolderEntry;
import app.cleaner.media.ImageFileFilter;
import app.cleaner.media.VideoFileFilter;
import app.cleaner.media.WallpaperFileFilter;
import app.cleaner.media.WhatsAppImageFileFilter;

import com.google.android.gms.ads.AdView;
import com.lorreza.whastweb.R;
import com.mikepenz.materialdrawer.DrawerBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * This is main cleaner activity which displays the
 * cards navigation screen
 */

public class CleanerActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and is shared by every instance in the process. It is
     * set to true just before the first scan starts, not when that scan ends.
     */
    public static boolean scanDone = false;
    /**
     * Passed to AdManager.loadRewardedAd, both in onCreate and when Up is pressed; it is assigned
     * in onCreate from new Activity().getParent().
     */
    public Activity parentActivity;
    public AdManager adHelper = new AdManager();
    public CardView imageCard, audioCard, videoCard, profileCard, wallpaperCard, voiceNoteCard, documentCard, databaseCard;
    public TextView imagesText, audioText, profileText, videoText, voiceNoteText, wallpaperText, databaseText, documentText;
    /**
     * Rebuilt on each scan in doInBackground, with one FileEntry per matched file, created with no
     * arguments and not filled in here. imageFiles, audioFiles, voiceNoteFiles, profilePhotoFiles
     * and wallpaperFiles are then published to CleanerState, while databaseFiles and documentFiles
     * stay on this activity.
     */
    public ArrayList<FileEntry> imageFiles, audioFiles, voiceNoteFiles, profilePhotoFiles, wallpaperFiles, databaseFiles, documentFiles;
    /**
     * Videos get FolderEntry objects rather than FileEntry, unlike every other category.
     */
    public ArrayList<FolderEntry> videoFiles;
    /**
     * Empty until onCreate builds them from the external storage root; doInBackground reads them,
     * so a scan must not start before onCreate has set them, and every execute() in this class
     * comes in or after onCreate.
     */
    public String imagesPath = "", databasesPath = "", videoPath = "", audioPath = "", voiceNotesPath = "",
            profilePhotosPath = "", wallpaperPath = "", documentsPath = "";
    public AdView adView;

    @Override
    public void onBackPressed() {
        // Calls BackPressHandler.handle() and then finish(); super.onBackPressed() is not called,
        // so finish() is what closes the screen.
        BackPressHandler.handle();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cleaner_main);
        /* Navigation view code*/
        DrawerBuilder drawerBuilder = new DrawerBuilder();
        // Attaches a navigation drawer to this activity; no drawer items are added here.
        drawerBuilder.withActivity(this).build();
        /* Navigation view code ends*/

        /*Asking for storage runtime permissions*/
        if (ContextCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            // On API 23 and up, the request is sent only when shouldShowRequestPermissionRationale
            // returns false. Below 23 the condition is always true, so the request always goes
            // out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") : true) {
                // Request code 0 is the only one onRequestPermissionsResult acts on, and both
                // permission requests use it.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            }
        }

        // Checked and requested on its own, so the write and read requests can both be pending at
        // the same time.
        if (ContextCompat.checkSelfPermission(this,
                "android.permission.READ_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !this.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE") : true) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
            }
        }

        /*Setting toolbar*/
        ActionBar actionBar = getSupportActionBar();
        // The custom back arrow turns on Up navigation, and a tap on it arrives in
        // onOptionsItemSelected as android.R.id.home.
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.cleanerTitle));

        // The default display is handed to addBannerAd together with the banner view found below.
        Display display = getWindowManager().getDefaultDisplay();
        adView = findViewById(R.id.ad_view01);
        parentActivity = new Activity().getParent();
        adHelper = new AdManager();
        adHelper.initialize(this);
        adHelper.addBannerAd(adView, this, display);
        // onOptionsItemSelected calls this same method with 0 instead of 2000 when Up is pressed.
        adHelper.loadRewardedAd(parentActivity, this, 2000);
        // Each text view receives a "Files: n / size" label, and each card below receives a click
        // listener.
        imagesText = findViewById(R.id.whatsapp_images_sub_title_text);
        audioText = findViewById(R.id.whatsapp_audio_sub_title_text);
        profileText = findViewById(R.id.whatsapp_dp_sub_title_text);
        voiceNoteText = findViewById(R.id.whatsapp_voice_sub_title_text);
        videoText = findViewById(R.id.whatsapp_video_sub_title_text);
        wallpaperText = findViewById(R.id.whatsapp_wallpaper_sub_title_text);
        databaseText = findViewById(R.id.whatsapp_databases_sub_title_text);
        documentText = findViewById(R.id.whatsapp_documents_sub_title_text);
        imageCard = findViewById(R.id.android_image);
        audioCard = findViewById(R.id.whatsapp_audio);
        videoCard = findViewById(R.id.whatsapp_video);
        profileCard = findViewById(R.id.android_profile);
        wallpaperCard = findViewById(R.id.whatsapp_wallpaper);


        voiceNoteCard = findViewById(R.id.whatsapp_voice_notes);
        documentCard = findViewById(R.id.android_documents);
        databaseCard = findViewById(R.id.whatsapp_databases);
        //allocating file paths
        databasesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Databases";
        wallpaperPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WallPaper";
        imagesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images";
        voiceNotesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Voice Notes";
        audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio";
        videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video";
        profilePhotosPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Profile Photos";
        documentsPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents";

        // Sizes are stored in KB. A label shows whole MB by integer division unless the total is
        // under 1024 KB. For example, 5000 KB gives 5000 / 1024 = 4 MB, while 900 KB first gives
        // "0 MB" and is then replaced by "900 KB".
        if (scanDone) {

            audioText.setText("Files: " + CleanerState.audioCount + " / " + CleanerState.audioSizeKb / 1024 + " MB");
            imagesText.setText("Files: " + CleanerState.imageCount + " / " + CleanerState.imageSizeKb / 1024 + " MB");
            profileText.setText("Files: " + CleanerState.profilePhotoCount + " / " + CleanerState.profilePhotoSizeKb / 1024 + " MB");
            videoText.setText("Files: " + CleanerState.videoCount + " / " + CleanerState.videoSizeKb / 1024 + " MB");
            voiceNoteText.setText("Files: " + CleanerState.voiceNoteCount + " / " + CleanerState.voiceNoteSizeKb / 1024 + " MB");
            wallpaperText.setText("Files: " + CleanerState.wallpaperCount + " / " + CleanerState.wallpaperSizeKb / 1024 + " MB");
            databaseText.setText("Files: " + CleanerState.databaseCount + " / " + CleanerState.databaseSizeKb / 1024 + " MB");
            documentText.setText("Files: " + CleanerState.documentCount + " / " + CleanerState.documentSizeKb / 1024 + " MB");

            // The MB text is written first and replaced here when the total is below 1024 KB, so
            // each label ends up in one unit.
            if (CleanerState.audioSizeKb < 1024)
                audioText.setText("Files: " + CleanerState.audioCount + " / " + CleanerState.audioSizeKb + " KB");
            if (CleanerState.videoSizeKb < 1024)
                videoText.setText("Files: " + CleanerState.videoCount + " / " + CleanerState.videoSizeKb + " KB");
            if (CleanerState.imageSizeKb < 1024)
                imagesText.setText("Files: " + CleanerState.imageCount + " / " + CleanerState.imageSizeKb + " KB");
            if (CleanerState.profilePhotoSizeKb < 1024)
                profileText.setText("Files: " + CleanerState.profilePhotoCount + " / " + CleanerState.profilePhotoSizeKb + " KB");
            if (CleanerState.voiceNoteSizeKb < 1024)
                voiceNoteText.setText("Files: " + CleanerState.voiceNoteCount + " / " + CleanerState.voiceNoteSizeKb + " KB");
            if (CleanerState.wallpaperSizeKb < 1024)
                wallpaperText.setText("Files: " + CleanerState.wallpaperCount + " / " + CleanerState.wallpaperSizeKb + " KB");
            if (CleanerState.databaseSizeKb < 1024)
                databaseText.setText("Files: " + CleanerState.databaseCount + " / " + CleanerState.databaseSizeKb + " KB");
            if (CleanerState.documentSizeKb < 1024)
                documentText.setText("Files: " + CleanerState.documentCount + " / " + CleanerState.documentSizeKb + " KB");
            Log.e("first", "first if " + scanDone);
        } else {
            // Set before the task runs, so any later onCreate in this process takes the branch
            // above and reads CleanerState, even while this scan is still going.
            scanDone = true;
            Log.e("first", "first else " + scanDone);
            // execute() runs onPreExecute on this thread at once, then queues doInBackground on
            // the AsyncTask executor; the labels are filled in onPostExecute.
            new LoadFilesTask().execute();
        }

        imageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the gallery opens, the "Sent" folder inside WhatsApp Images is renamed to
                // Media/Sent. If the rename fails, for example because the source is missing,
                // nothing changes, and the result is ignored.
                File from = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images/", "Sent");
                File to = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/", "Sent");
                from.renameTo(to);
                // GalleryActivity starts after the move, so it sees the Images folder without its
                // Sent subfolder.
                Intent in = new Intent(CleanerActivity.this, GalleryActivity.class);
                startActivity(in);

            }
        });

        // Profile photos open their gallery directly, with no folder moved first.
        profileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(CleanerActivity.this, GalleryDpActivity.class);
                startActivity(in);

            }
        });

        videoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video's Sent folder goes to Media/Sent2 and audio's to Media/Sent3, so the three
                // folders moved out of the gallery folders get different names under Media.
                File from = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video/", "Sent");
                File to = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/", "Sent2");
                from.renameTo(to);
                Intent in = new Intent(CleanerActivity.this, GalleryVideoActivity.class);
                startActivity(in);

            }
        });

        audioCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File from = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio/", "Sent");
                File to = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/", "Sent3");
                from.renameTo(to);
                Intent in = new Intent(CleanerActivity.this, GalleryAudioActivity.class);
                startActivity(in);

            }
        });

        // This and the next three cards delete a whole folder, but only after the user taps YES;
        // NO only closes the dialog.
        wallpaperCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(CleanerActivity.this);
                build.setTitle("Confirm");
                build.setMessage("Are you sure you want to delete Wallpapers?");
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same location as wallpaperPath.
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WallPaper");
                        try {
                            // A missing folder is skipped. Any exception from deleteRecursive,
                            // such as a null child listing, is only printed, and the rescan below
                            // runs anyway.
                            if (folder.exists()) {
                                deleteRecursive(folder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The rescan runs whether or not the deletion finished, so the card shows
                        // whatever is left on disk.
                        new LoadFilesTask().execute();
                        dialog.dismiss();
                    }
                };
                build.setPositiveButton("YES", yesListener);
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                build.setNegativeButton("NO", noListener);
                build.create().show();
            }
        });
        voiceNoteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(CleanerActivity.this);
                build.setTitle("Confirm");
                build.setMessage("Are you sure you want to delete Voice Notes?");
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same location as voiceNotesPath; deleting it removes the folder itself,
                        // not just its contents.
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Voice Notes");
                        try {
                            if (folder.exists()) {
                                deleteRecursive(folder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new LoadFilesTask().execute();
                        dialog.dismiss();
                    }
                };
                build.setPositiveButton("YES", yesListener);
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                build.setNegativeButton("NO", noListener);
                build.create().show();
            }
        });
        documentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(CleanerActivity.this);
                build.setTitle("Confirm");
                build.setMessage("Are you sure you want to delete Documents?");
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same location as documentsPath.
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents");
                        try {
                            if (folder.exists()) {
                                deleteRecursive(folder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new LoadFilesTask().execute();
                        dialog.dismiss();
                    }
                };
                build.setPositiveButton("YES", yesListener);
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                build.setNegativeButton("NO", noListener);
                build.create().show();
            }
        });
        databaseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(CleanerActivity.this);
                build.setTitle("Confirm");
                build.setMessage("Are you sure you want to delete Databases?");
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same location as databasesPath. This folder sits under
                        // WhatsApp/Databases, not under Media like the others.
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Databases");
                        try {
                            if (folder.exists()) {
                                deleteRecursive(folder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new LoadFilesTask().execute();
                        dialog.dismiss();
                    }
                };
                build.setPositiveButton("YES", yesListener);
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                build.setNegativeButton("NO", noListener);
                build.create().show();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the refresh menu. Any item other than Up is treated as a refresh in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.refresh_us, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up loads a rewarded ad with 0 and closes the screen without rescanning.
        if (item.getItemId() == android.R.id.home) {
            adHelper.loadRewardedAd(parentActivity, this, 0);
            finish();
            return true;
        }
        // onPreExecute, which runs inside execute() on this thread, zeroes these two counters and
        // all the others as well.
        CleanerState.imageCount = 0;
        CleanerState.imageSizeKb = 0;
        // Rescan all folders
        new LoadFilesTask().execute();
        Toast.makeText(this, this.getResources().getString(R.string.refrescar), Toast.LENGTH_SHORT).show();
        // For refresh items this returns the superclass result instead of true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores any request code other than 0, the one both permission requests in onCreate use.
        if (requestCode != 0) {
            return;
        }
        // Only the first result is checked, since each request carries a single permission.
        // execute() has already zeroed the counters in onPreExecute, so these labels show "Files:
        // 0 / 0 KB" until onPostExecute replaces them with the new totals.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LoadFilesTask().execute();
            audioText.setText("Files: " + CleanerState.audioCount + " / " + CleanerState.audioSizeKb / 1024 + " MB");
            imagesText.setText("Files: " + CleanerState.imageCount + " / " + CleanerState.imageSizeKb / 1024 + " MB");
            profileText.setText("Files: " + CleanerState.profilePhotoCount + " / " + CleanerState.profilePhotoSizeKb / 1024 + " MB");
            videoText.setText("Files: " + CleanerState.videoCount + " / " + CleanerState.videoSizeKb / 1024 + " MB");
            voiceNoteText.setText("Files: " + CleanerState.voiceNoteCount + " / " + CleanerState.voiceNoteSizeKb / 1024 + " MB");
            wallpaperText.setText("Files: " + CleanerState.wallpaperCount + " / " + CleanerState.wallpaperSizeKb / 1024 + " MB");
            databaseText.setText("Files: " + CleanerState.databaseCount + " / " + CleanerState.databaseSizeKb / 1024 + " MB");
            documentText.setText("Files: " + CleanerState.documentCount + " / " + CleanerState.documentSizeKb / 1024 + " MB");

            if (CleanerState.audioSizeKb < 1024)
                audioText.setText("Files: " + CleanerState.audioCount + " / " + CleanerState.audioSizeKb + " KB");
            if (CleanerState.videoSizeKb < 1024)
                videoText.setText("Files: " + CleanerState.videoCount + " / " + CleanerState.videoSizeKb + " KB");
            if (CleanerState.imageSizeKb < 1024)
                imagesText.setText("Files: " + CleanerState.imageCount + " / " + CleanerState.imageSizeKb + " KB");
            if (CleanerState.profilePhotoSizeKb < 1024)
                profileText.setText("Files: " + CleanerState.profilePhotoCount + " / " + CleanerState.profilePhotoSizeKb + " KB");
            if (CleanerState.voiceNoteSizeKb < 1024)
                voiceNoteText.setText("Files: " + CleanerState.voiceNoteCount + " / " + CleanerState.voiceNoteSizeKb + " KB");
            if (CleanerState.wallpaperSizeKb < 1024)
                wallpaperText.setText("Files: " + CleanerState.wallpaperCount + " / " + CleanerState.wallpaperSizeKb + " KB");
            if (CleanerState.databaseSizeKb < 1024)
                databaseText.setText("Files: " + CleanerState.databaseCount + " / " + CleanerState.databaseSizeKb + " KB");
            if (CleanerState.documentSizeKb < 1024)
                documentText.setText("Files: " + CleanerState.documentCount + " / " + CleanerState.documentSizeKb + " KB");
        }
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete on a non-empty
     * directory fails. Return values from delete are ignored, so a failed delete leaves the file
     * in place. If listFiles returns null, the loop throws NullPointerException, which the dialog
     * listeners catch.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }

        fileOrDirectory.delete();
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * The counts and sizes are stored in static CleanerState fields, which any later
     * CleanerActivity reads.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        // The task's own dialog, so that of two overlapping scans each dismisses the one it showed.
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The same three moves the gallery cards make, done before every scan. After them, no
            // "Sent" folder is left inside the three gallery folders to be listed as a child.
            File from = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images/", "Sent");
            File to = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/", "Sent");
            from.renameTo(to);


            File from_video = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video/", "Sent");
            File to_video = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/", "Sent2");
            from_video.renameTo(to_video);

            File from_audio = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio/", "Sent");
            File to_audio = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/", "Sent3");
            from_audio.renameTo(to_audio);

            // The dialog cannot be cancelled, so the cards stay covered until onPostExecute
            // dismisses it. Each task keeps its own dialog in progressDialog, and that is the one
            // dismissed.
            ProgressDialog dialog = ProgressDialog.show(CleanerActivity.this, "", "");
            // Replaces the content of the dialog, shown with an empty title and message, with the
            // progress_bar layout.
            dialog.setContentView(R.layout.progress_bar);
            dialog.setCancelable(false);
            dialog.setIndeterminate(false);
            dialog.show();
            progressDialog = dialog;
            // Emptied here, and doInBackground then replaces each of these lists with a new one,
            // except otherList, which is not refilled in this file.
            CleanerState.videoList.clear();
            CleanerState.imageList.clear();
            CleanerState.profilePhotoList.clear();
            CleanerState.voiceNoteList.clear();
            CleanerState.audioList.clear();
            CleanerState.wallpaperList.clear();
            CleanerState.otherList.clear();

            // Every total is reset so that the sums in doInBackground start from zero. Without
            // this, each rescan would add its sizes on top of the last scan's.
            CleanerState.databaseSizeKb = 0;
            CleanerState.videoSizeKb = 0;
            CleanerState.audioSizeKb = 0;
            CleanerState.profilePhotoSizeKb = 0;
            CleanerState.imageSizeKb = 0;
            CleanerState.voiceNoteSizeKb = 0;
            CleanerState.wallpaperSizeKb = 0;
            CleanerState.documentSizeKb = 0;
            CleanerState.databaseCount = 0;

            CleanerState.videoCount = 0;
            CleanerState.audioCount = 0;
            CleanerState.profilePhotoCount = 0;
            CleanerState.imageCount = 0;
            CleanerState.voiceNoteCount = 0;
            CleanerState.wallpaperCount = 0;
            CleanerState.documentCount = 0;

        }

        @Override
        public Void doInBackground(Void... params) {

            File dir_Video = new File(videoPath);
            // listFiles with a filter returns only the direct children that pass it, and returns
            // null when the folder is missing or unreadable. The null check below then leaves the
            // count and size at zero.
            File[] listFile_Video = dir_Video.listFiles(new VideoFileFilter(CleanerActivity.this));
            videoFiles = new ArrayList<>();
            if (listFile_Video != null && listFile_Video.length > 0) {
                for (File videoFile : listFile_Video) {

                    FolderEntry videoEntry = new FolderEntry();

                    // Video size Check Algorithm
                    // Each file's size is cut down to whole kilobytes before it is summed, so
                    // small files add nothing. Three files of 900 bytes give 0 KB, and one file of
                    // 2700 bytes gives 2 KB.
                    long videoFileSizeInKB = videoFile.length() / 1024;
                    // Sums run through long, so totals are in KB. Each card label converts to MB
                    // only when the sum reaches 1024.
                    CleanerState.videoSizeKb = CleanerState.videoSizeKb + videoFileSizeInKB;

                    ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),
                            MediaStore.Images.Thumbnails.MICRO_KIND);
                    // One empty FolderEntry per video, so videoList.size() matches videoCount.
                    videoFiles.add(videoEntry);
                    CleanerState.videoCount = CleanerState.videoCount + 1;
                }

            }
            // Replaces the list cleared in onPreExecute.
            CleanerState.videoList = videoFiles;
            Log.e("size", "video size: " + CleanerState.videoSizeKb);
            // READ IMAGES

            File dir_Image = new File(imagesPath);
            // Images use WhatsAppImageFileFilter, while profile photos further down use
            // ImageFileFilter.
            File[] listFile_Image = dir_Image.listFiles(new WhatsAppImageFileFilter(CleanerActivity.this));
            imageFiles = new ArrayList<>();
            if (listFile_Image != null && listFile_Image.length > 0) {
                for (File imageFile : listFile_Image) {

                    FileEntry whatsAppImageFileEntry = new FileEntry();

                    // Image size Check Algorithm
                    long imageFileSizeInKB = imageFile.length() / 1024;
                    CleanerState.imageSizeKb = CleanerState.imageSizeKb + imageFileSizeInKB;
                    CleanerState.imageCount = CleanerState.imageCount + 1;
                    imageFiles.add(whatsAppImageFileEntry);
                }
            }
            CleanerState.imageList = imageFiles;
            // READ VOICE NOTES

            File dir_voice_notes = new File(voiceNotesPath);
            // Voice notes are filtered with AudioFileFilter and the audio folder with
            // AudioWithMp3FileFilter, so the two folders do not pass the same set of files.
            File[] listFile_voice_notes = dir_voice_notes.listFiles(new AudioFileFilter(CleanerActivity.this));
            voiceNoteFiles = new ArrayList<>();

            // voice notes size Check Algorithm
            if (listFile_voice_notes != null && listFile_voice_notes.length > 0) {
                for (File voiceNoteFile : listFile_voice_notes) {

                    FileEntry voiceNoteEntry = new FileEntry();
                    long voiceNotesFileSizeInKB = voiceNoteFile.length() / 1024;
                    CleanerState.voiceNoteSizeKb = CleanerState.voiceNoteSizeKb + voiceNotesFileSizeInKB;
                    voiceNoteFiles.add(voiceNoteEntry);
                    CleanerState.voiceNoteCount = CleanerState.voiceNoteCount + 1;
                }

            }
            // As with the other categories, this publishes the list and replaces the one cleared
            // in onPreExecute.
            CleanerState.voiceNoteList = voiceNoteFiles;
            //READ AUDIO

            File dir_Audio = new File(audioPath);
            File[] listFile_Audio = dir_Audio.listFiles(new AudioWithMp3FileFilter(CleanerActivity.this));
            audioFiles = new ArrayList<>();

            // audio size Check Algorithm
            if (listFile_Audio != null && listFile_Audio.length > 0) {
                for (File audioFile : listFile_Audio) {

                    FileEntry audioEntry = new FileEntry();

                    long audioFileSizeInKB = audioFile.length() / 1024;
                    CleanerState.audioSizeKb = CleanerState.audioSizeKb + audioFileSizeInKB;
                    audioFiles.add(audioEntry);
                    CleanerState.audioCount = CleanerState.audioCount + 1;


                }

            }
            CleanerState.audioList = audioFiles;
            // READ PROFILE PHOTO

            File dir_Photo = new File(profilePhotosPath);
            // Only the direct children of the profile photos folder that pass ImageFileFilter are
            // counted here.
            File[] listFile_Photo = dir_Photo.listFiles(new ImageFileFilter(CleanerActivity.this));
            profilePhotoFiles = new ArrayList<>();
            // profile photo size Check Algorithm
            if (listFile_Photo != null && listFile_Photo.length > 0) {
                for (File profilePhotoFile : listFile_Photo) {

                    FileEntry profilePhotoFileEntry = new FileEntry();
                    long fileSizeInKB = profilePhotoFile.length() / 1024;
                    CleanerState.profilePhotoSizeKb = CleanerState.profilePhotoSizeKb + fileSizeInKB;
                    profilePhotoFiles.add(profilePhotoFileEntry);
                    CleanerState.profilePhotoCount = CleanerState.profilePhotoCount + 1;

                }
            }
            CleanerState.profilePhotoList = profilePhotoFiles;
            File dir_Wallpaper = new File(wallpaperPath);
            // Wallpapers are filtered by WallpaperFileFilter, so only matching files in that
            // folder are counted.
            File[] listFile_Wallpaper = dir_Wallpaper.listFiles(new WallpaperFileFilter(CleanerActivity.this));
            wallpaperFiles = new ArrayList<>();
            // wallpaper size Check Algorithm
            if (listFile_Wallpaper != null && listFile_Wallpaper.length > 0) {
                for (File wallpaperFile : listFile_Wallpaper) {

                    FileEntry wallpaperFileEntry = new FileEntry();
                    long fileSizeInKB = wallpaperFile.length() / 1024;
                    CleanerState.wallpaperSizeKb = CleanerState.wallpaperSizeKb + fileSizeInKB;
                    wallpaperFiles.add(wallpaperFileEntry);
                    CleanerState.wallpaperCount = CleanerState.wallpaperCount + 1;

                }
            }
            CleanerState.wallpaperList = wallpaperFiles;

            File dir_databases = new File(databasesPath);
            // Database files are only counted and sized. Their list stays in databaseFiles and is
            // not assigned to any CleanerState list.
            File[] listFile_databases = dir_databases.listFiles(new EncryptedFileFilter(CleanerActivity.this));
            databaseFiles = new ArrayList<>();
            // database size Check Algorithm
            if (listFile_databases != null && listFile_databases.length > 0) {
                for (File databaseFile : listFile_databases) {

                    FileEntry databaseFileEntry = new FileEntry();
                    long fileSizeInKB = databaseFile.length() / 1024;
                    databaseFiles.add(databaseFileEntry);
                    CleanerState.databaseSizeKb = CleanerState.databaseSizeKb + fileSizeInKB;
                    CleanerState.databaseCount = CleanerState.databaseCount + 1;

                }
            }


            File dir_document = new File(documentsPath);
            // Documents are handled like databases: CleanerState receives the count and size, and
            // the list stays in documentFiles.
            File[] listFile_document = dir_document.listFiles(new DocumentFileFilter(CleanerActivity.this));
            documentFiles = new ArrayList<>();
            if (listFile_document != null && listFile_document.length > 0) {
                for (File documentFile : listFile_document) {

                    FileEntry documentEntry = new FileEntry();

                    long documentFileSizeInKB = documentFile.length() / 1024;
                    documentFiles.add(documentEntry);
                    CleanerState.documentSizeKb = CleanerState.documentSizeKb + documentFileSizeInKB;
                    CleanerState.documentCount = CleanerState.documentCount + 1;
                }

            }


            // The results travel through the CleanerState fields and the activity's lists, not
            // through the return value, which is why the result type is Void.
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the dialog this task stored in onPreExecute, not one belonging to another
            // scan.
            progressDialog.dismiss();


            // Same labelling as in onCreate: whole MB by integer division, replaced by KB below
            // when a total is under 1024 KB. For example, 1536 KB shows as 1 MB.
            audioText.setText("Files: " + CleanerState.audioCount + " / " + CleanerState.audioSizeKb / 1024 + " MB");
            imagesText.setText("Files: " + CleanerState.imageCount + " / " + CleanerState.imageSizeKb / 1024 + " MB");
            profileText.setText("Files: " + CleanerState.profilePhotoCount + " / " + CleanerState.profilePhotoSizeKb / 1024 + " MB");
            videoText.setText("Files: " + CleanerState.videoCount + " / " + CleanerState.videoSizeKb / 1024 + " MB");
            voiceNoteText.setText("Files: " + CleanerState.voiceNoteCount + " / " + CleanerState.voiceNoteSizeKb / 1024 + " MB");
            wallpaperText.setText("Files: " + CleanerState.wallpaperCount + " / " + CleanerState.wallpaperSizeKb / 1024 + " MB");
            databaseText.setText("Files: " + CleanerState.databaseCount + " / " + CleanerState.databaseSizeKb / 1024 + " MB");
            documentText.setText("Files: " + CleanerState.documentCount + " / " + CleanerState.documentSizeKb / 1024 + " MB");

            // A total of exactly 1024 KB is not below the limit, so it stays as "1 MB".
            if (CleanerState.audioSizeKb < 1024)
                audioText.setText("Files: " + CleanerState.audioCount + " / " + CleanerState.audioSizeKb + " KB");
            if (CleanerState.videoSizeKb < 1024)
                videoText.setText("Files: " + CleanerState.videoCount + " / " + CleanerState.videoSizeKb + " KB");
            if (CleanerState.imageSizeKb < 1024)
                imagesText.setText("Files: " + CleanerState.imageCount + " / " + CleanerState.imageSizeKb + " KB");
            if (CleanerState.profilePhotoSizeKb < 1024)
                profileText.setText("Files: " + CleanerState.profilePhotoCount + " / " + CleanerState.profilePhotoSizeKb + " KB");
            if (CleanerState.voiceNoteSizeKb < 1024)
                voiceNoteText.setText("Files: " + CleanerState.voiceNoteCount + " / " + CleanerState.voiceNoteSizeKb + " KB");
            if (CleanerState.wallpaperSizeKb < 1024)
                wallpaperText.setText("Files: " + CleanerState.wallpaperCount + " / " + CleanerState.wallpaperSizeKb + " KB");
            if (CleanerState.databaseSizeKb < 1024)
                databaseText.setText("Files: " + CleanerState.databaseCount + " / " + CleanerState.databaseSizeKb + " KB");
            if (CleanerState.documentSizeKb < 1024)
                documentText.setText("Files: " + CleanerState.documentCount + " / " + CleanerState.documentSizeKb + " KB");
        }
    }

}
