package com.lorreza.whastweb.tools.cleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.g_2;
import b.b.c.h_2;
import b.i.j.n;

import app.ads.AdManager;
import app.cleaner.media.AudioFileFilter;
import app.cleaner.media.AudioWithMp3FileFilter;
import app.cleaner.media.CleanerState;
import app.cleaner.media.DocumentFileFilter;
import app.cleaner.media.EncryptedFileFilter;
import app.cleaner.media.FileEntry;
import app.cleaner.media.FolderEntry;
import app.cleaner.media.ImageFileFilter;
import app.cleaner.media.ImageFileFilterCopy;
import app.cleaner.media.ImageFileFilterDup;
import app.cleaner.media.VideoFileFilter;
import c.h.c.DrawerBuilder;
import c.h.c.d_2;
import c.h.c.f_2;

import com.google.android.gms.ads.AdView;
import com.lorreza.whastweb.R;
import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This is main cleaner activity which displays the
 * cards navigation screen
 */

public class CleanerActivity extends h_2 {
    public static boolean scanDone = false;
    public Activity parentActivity;
    public AdManager adHelper = new AdManager();
    public CardView imageCard, audioCard, videoCard, profileCard, wallpaperCard, voiceNoteCard, documentCard, databaseCard;
    public TextView imagesText, audioText, profileText, videoText, voiceNoteText, wallpaperText, databaseText, documentText;
    /**
     * Refilled with new lists on each scan. videoFiles holds FolderEntry while the others hold
     * FileEntry.
     */
    public ArrayList<FileEntry> imageFiles, audioFiles, voiceNoteFiles, profilePhotoFiles, wallpaperFiles, databaseFiles, documentFiles;
    public ArrayList<FolderEntry> videoFiles;
    public ProgressDialog progressDialog;
    /**
     * These paths are filled in onCreate before any LoadFilesTask is started, and every scan reads
     * them.
     */
    public String imagesPath = "", databasesPath = "", videoPath = "", audioPath = "", voiceNotesPath = "",
            profilePhotosPath = "", wallpaperPath = "", documentsPath = "";
    public AdView adView;

    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int currentapiVersion = Build.VERSION.SDK_INT;

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cleaner_main);
        /* Navigation view code*/
        DrawerBuilder drawerBuilder = new DrawerBuilder();
        drawerBuilder.d = (ViewGroup) findViewById(android.R.id.content);
        drawerBuilder.b = this;
        drawerBuilder.c = new LinearLayoutManager(1, false);
        // A builder may build only once. The flag is checked here and set just below, so a second
        // build on the same instance throws.
        if (drawerBuilder.a) {
            throw new RuntimeException("you must not reuse a DrawerBuilder builder");
        }
        Activity activity = drawerBuilder.b;
        // The activity is the one set on the builder above. Without it nothing can be inflated.
        if (activity == null) {
            throw new RuntimeException("please pass an activity");
        }
        drawerBuilder.a = true;
        if (drawerBuilder.e == null) {
            // The drawer layout is inflated only if none was supplied, and it is not attached to
            // the root yet. It is attached after the content has been moved into it.
            drawerBuilder.e = (DrawerLayout) activity.getLayoutInflater().inflate(currentapiVersion < Build.VERSION_CODES.LOLLIPOP ? R.layout.material_drawer_fits_not : R.layout.material_drawer, drawerBuilder.d, false);
        }
        Activity drawerActivity = drawerBuilder.b;
        ViewGroup viewGroup = (ViewGroup) drawerActivity.findViewById(android.R.id.content);
        ViewGroup rootView = drawerBuilder.d;
        ViewGroup drawerContainer = drawerBuilder.e;
        if (drawerContainer == null) {
            throw new RuntimeException("please pass a container");
        }
        // Move the current content view into the drawer layout
        View contentChild = rootView.getChildAt(0);
        // The child must leave its parent before it can be added to the drawer layout, because
        // addView throws for a view that still has a parent. The drawer layout then takes the
        // child's place in the root.
        rootView.removeView(contentChild);
        drawerContainer.addView(contentChild, new FrameLayout.LayoutParams(-1, -1));
        rootView.addView(drawerContainer, new ViewGroup.LayoutParams(-1, -1));
        // Both window changes apply only from Lollipop on. Older versions get a shadow drawable
        // further down instead.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            drawerActivity.getWindow().addFlags(Integer.MIN_VALUE);
        }
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            f_2.I(drawerActivity, 67108864, false);
            drawerActivity.getWindow().setStatusBarColor(0);
        }
        drawerBuilder.e.a(new c.h.c.a_2(drawerBuilder));
        drawerBuilder.f = (ScrimInsetsRelativeLayout) drawerBuilder.b.getLayoutInflater().inflate(R.layout.material_drawer_slider, drawerBuilder.e, false);
        drawerBuilder.f.setBackgroundColor(f_2.r(drawerBuilder.b, R.attr.material_drawer_background, R.color.material_drawer_background));
        DrawerLayout.d_2 layoutParams = (DrawerLayout.d_2) drawerBuilder.f.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.a = drawerBuilder.g;
            Integer gravity = drawerBuilder.g;
            if (gravity != null && (gravity.intValue() == 5 || drawerBuilder.g.intValue() == 8388613)) {
                layoutParams.rightMargin = 0;
                layoutParams.setMarginEnd(0);
                layoutParams.leftMargin = drawerBuilder.b.getResources().getDimensionPixelSize(R.dimen.material_drawer_margin);
                layoutParams.setMarginEnd(drawerBuilder.b.getResources().getDimensionPixelSize(R.dimen.material_drawer_margin));
            }
            Context drawerContext = drawerBuilder.b;
            // The drawer width is the smaller of two values: the screen width minus the action bar
            // height, and the material_drawer_width dimension. On a 1080 px screen with a 168 px
            // action bar it is at most 912 px, so a strip as wide as the action bar stays visible
            // beside the open drawer.
            int width = drawerContext.getResources().getDisplayMetrics().widthPixels;
            TypedArray typedArray = null;
            int actionBarHeight;
            try {
                // The TypedArray is recycled in the finally block, so it is returned even if
                // reading the attribute throws.
                typedArray = drawerContext.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
                actionBarHeight = typedArray.getDimensionPixelSize(0, 0);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
            // A theme without actionBarSize yields 0, so the default material action bar height is
            // used in its place.
            int scrim = actionBarHeight == 0
                    ? drawerContext.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
                    : actionBarHeight;
            layoutParams.width = Math.min(width - scrim, drawerContext.getResources().getDimensionPixelSize(R.dimen.material_drawer_width));
            drawerBuilder.f.setLayoutParams(layoutParams);
        }
        // Below Lollipop a shadow drawable is set, picked from the layout direction and the
        // gravity. In one direction only the start gravity gets the right-hand shadow; in the
        // other, every gravity except start gets it.
        if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP && drawerBuilder.e != null) {
            View rootContent = drawerBuilder.d;
            AtomicInteger viewIdCounter = n.a;
            int layoutDirection = rootContent.getLayoutDirection();
            int shadowResource = R.drawable.material_drawer_shadow_left;
            DrawerLayout drawerLayout;
            if (layoutDirection == 0) {
                drawerLayout = drawerBuilder.e;
                if (drawerBuilder.g.intValue() == 8388611) {
                    shadowResource = R.drawable.material_drawer_shadow_right;
                }
            } else {
                drawerLayout = drawerBuilder.e;
                if (drawerBuilder.g.intValue() != 8388611) {
                    shadowResource = R.drawable.material_drawer_shadow_right;
                }
            }
            drawerLayout.v(shadowResource, drawerBuilder.g);
        }
        // The list is created only when none was supplied. With clipToPadding off, items scroll
        // through the top padding instead of being cut off at it.
        View recyclerContainer = drawerBuilder.l;
        if (recyclerContainer == null) {
            recyclerContainer = LayoutInflater.from(drawerBuilder.b).inflate(R.layout.material_drawer_recycler_view, drawerBuilder.f, false);
            drawerBuilder.l = (RecyclerView) recyclerContainer.findViewById(R.id.material_drawer_recycler_view);
            drawerBuilder.l.setItemAnimator(drawerBuilder.q);
            drawerBuilder.l.setFadingEdgeLength(0);
            drawerBuilder.l.setClipToPadding(false);
            drawerBuilder.l.setLayoutManager(drawerBuilder.c);
            int inset = f_2.q(drawerBuilder.b);
            int orientation = drawerBuilder.b.getResources().getConfiguration().orientation;
            drawerBuilder.l.setPadding(0, inset, 0, 0);
        }
        LinearLayout.LayoutParams vparams = new LinearLayout.LayoutParams(-1, -1);
        vparams.weight = 1.0F;
        // Weight 1 lets the list take up the space left in the slider.
        drawerBuilder.f.addView(recyclerContainer, vparams);
        View.OnClickListener onClickListener = new c.h.c.b_2(drawerBuilder);
        Context context = drawerBuilder.f.getContext();
        List<c.h.c.i.e.a_2> stickyItems = drawerBuilder.r;
        // A footer row is built only when there are sticky items. Disabled items get no click
        // listener.
        if (stickyItems != null && stickyItems.size() > 0) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            linearLayout.setOrientation(1);
            linearLayout.setBackgroundColor(f_2.r(context, R.attr.material_drawer_background, R.color.material_drawer_background));
            for (c.h.c.i.e.a_2 drawerItem : drawerBuilder.r) {
                View view = drawerItem.j(linearLayout.getContext(), linearLayout);
                view.setTag(drawerItem);
                if (drawerItem.isEnabled()) {
                    view.setOnClickListener(onClickListener);
                }
                linearLayout.addView(view);
                int padding = view.getContext().getResources().getDimensionPixelSize(R.dimen.material_drawer_vertical_padding);
                view.setPadding(padding, 0, padding, 0);
            }
            linearLayout.setPadding(0, 0, 0, 0);
            drawerBuilder.j = linearLayout;
        }
        // The footer gets a fixed id because the list and its top shadow are both placed against
        // that id. The list also gains bottom padding.
        if (drawerBuilder.j != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(12, 1);
            drawerBuilder.j.setId(R.id.material_drawer_sticky_footer);
            drawerBuilder.f.addView(drawerBuilder.j, params);
            params = (RelativeLayout.LayoutParams) drawerBuilder.l.getLayoutParams();
            params.addRule(2, R.id.material_drawer_sticky_footer);
            drawerBuilder.l.setLayoutParams(params);
            drawerBuilder.k = new View(context);
            drawerBuilder.k.setBackgroundResource(R.drawable.material_drawer_shadow_top);
            drawerBuilder.f.addView(drawerBuilder.k, -1, context.getResources().getDimensionPixelSize(R.dimen.material_drawer_sticky_footer_elevation));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) drawerBuilder.k.getLayoutParams();
            lp.addRule(2, R.id.material_drawer_sticky_footer);
            drawerBuilder.k.setLayoutParams(lp);
            ViewGroup recyclerView = drawerBuilder.l;
            recyclerView.setPadding(recyclerView.getPaddingLeft(), drawerBuilder.l.getPaddingTop(), drawerBuilder.l.getPaddingRight(),
                    context.getResources().getDimensionPixelSize(R.dimen.material_drawer_padding));
        }
        drawerBuilder.m.g = false;
        drawerBuilder.l.setAdapter(drawerBuilder.m);
        drawerBuilder.m.w();
        drawerBuilder.m.L(0);
        c.h.a.b_2 adapter2 = drawerBuilder.m;
        adapter2.n = new c.h.c.c_2(drawerBuilder);
        adapter2.o = new d_2(drawerBuilder);
        RecyclerView drawerRecyclerView = drawerBuilder.l;
        if (drawerRecyclerView != null) {
            drawerRecyclerView.i0(0);
        }
        Activity builderActivity = drawerBuilder.b;
        if (builderActivity != null && drawerBuilder.e != null) {
            PreferenceManager.getDefaultSharedPreferences(builderActivity);
        }
        // From here on the builder holds no activity.
        drawerBuilder.b = null;
        drawerBuilder.f.setId(R.id.material_drawer_slider_layout);
        // Index 1 places the slider after the content child added above, so the content stays the
        // first child of the drawer layout.
        drawerBuilder.e.addView(drawerBuilder.f, 1);
        /* Navigation view code ends*/

        getResources().getString(R.string.app_name);
        /*Asking for storage runtime permissions*/
        if (b.i.c.a_2.a(this,
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != 0) {
            // Below API 23 the call below always runs. From 23 on it is skipped when
            // shouldShowRequestPermissionRationale returns true, and this code shows no rationale
            // in that case.
            if (Build.VERSION.SDK_INT >= 23 ? !this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") : true) {
                // The trailing 0 is the only code onRequestPermissionsResult acts on.
                b.i.b.a_2.d(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            }
        }

        // Checked separately from the write permission, so this can lead to a second call, also
        // with code 0.
        if (b.i.c.a_2.a(this,
                "android.permission.READ_EXTERNAL_STORAGE")
                != 0) {
            if (Build.VERSION.SDK_INT >= 23 ? !this.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE") : true) {
                b.i.b.a_2.d(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
            }
        }

        /*Setting toolbar*/
        b.b.c.a_2 actionBar = this.r();
        actionBar.o(R.drawable.back_arrow);
        actionBar.n(true);

        setTitle(getString(R.string.cleanerTitle));

        Display display = getWindowManager().getDefaultDisplay();
        adView = findViewById(R.id.ad_view01);
        // parentActivity comes from a new Activity that was never started, not from this one. Both
        // loadRewardedAd calls receive it.
        parentActivity = new Activity().getParent();
        adHelper = new AdManager();
        adHelper.initialize(this);
        adHelper.addBannerAd(adView, this, display);
        adHelper.loadRewardedAd(parentActivity, this, 2000);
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

        // scanDone is static, so it survives this activity being finished and recreated in the
        // same process. Only the first onCreate scans; later ones show the totals left in
        // CleanerState. It is set before the task starts, so a second onCreate during a running
        // scan does not start another scan.
        if (scanDone) {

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
            Log.e("first", "first if " + scanDone);
        } else {
            scanDone = true;
            Log.e("first", "first else " + scanDone);
            new LoadFilesTask().execute();
        }

        imageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same move as in LoadFilesTask.onPreExecute. It is repeated here so the Sent
                // folder is out of WhatsApp Images before the gallery opens, even if no rescan has
                // run since the folder came back.
                File from = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images/", "Sent");
                File to = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/", "Sent");
                from.renameTo(to);
                Intent in = new Intent(CleanerActivity.this, GalleryActivity.class);
                startActivity(in);

            }
        });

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
                // Uses the target name Sent2, matching LoadFilesTask, so it does not land on the
                // folder moved from images.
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
                // Uses the target name Sent3, matching LoadFilesTask, for the same reason.
                File from = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio/", "Sent");
                File to = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/", "Sent3");
                from.renameTo(to);
                Intent in = new Intent(CleanerActivity.this, GalleryAudioActivity.class);
                startActivity(in);

            }
        });

        wallpaperCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                g_2.a_2 build = new g_2.a_2(CleanerActivity.this);
                AlertController.b_2 p = build.a;
                p.e = "Confirm";
                p.g = "Are you sure you want to delete Wallpapers?";
                // The folder is removed only from this YES listener. NO just closes the dialog.
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        File fd = null;
                        // The folder itself is removed along with its contents. The rescan that
                        // follows finds no folder and reports 0 files.
                        fd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WallPaper");
                        try {
                            if (fd.exists()) {
                                deleteRecursive(fd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Deletion runs on the main thread and has finished before the rescan
                        // starts, so the new counts already leave out the removed files.
                        new LoadFilesTask().execute();
                        dialog.dismiss();
                    }
                };
                p.h = "YES";
                p.i = yesListener;
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                p.j = "NO";
                p.k = noListener;
                build.a().show();
            }
        });
        voiceNoteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                g_2.a_2 build = new g_2.a_2(CleanerActivity.this);
                AlertController.b_2 p = build.a;
                p.e = "Confirm";
                p.g = "Are you sure you want to delete Voice Notes?";
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        File fd = null;
                        // Same flow as the wallpaper card, applied to the voice notes folder.
                        fd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Voice Notes");
                        try {
                            if (fd.exists()) {
                                deleteRecursive(fd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new LoadFilesTask().execute();
                        dialog.dismiss();
                    }
                };
                p.h = "YES";
                p.i = yesListener;
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                p.j = "NO";
                p.k = noListener;
                build.a().show();
            }
        });
        documentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                g_2.a_2 build = new g_2.a_2(CleanerActivity.this);
                AlertController.b_2 p = build.a;
                p.e = "Confirm";
                p.g = "Are you sure you want to delete Documents?";
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        File fd = null;
                        // Same flow as the wallpaper card, applied to the documents folder.
                        fd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents");
                        try {
                            if (fd.exists()) {
                                deleteRecursive(fd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new LoadFilesTask().execute();
                        dialog.dismiss();
                    }
                };
                p.h = "YES";
                p.i = yesListener;
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                p.j = "NO";
                p.k = noListener;
                build.a().show();
            }
        });
        databaseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                g_2.a_2 build = new g_2.a_2(CleanerActivity.this);
                AlertController.b_2 p = build.a;
                p.e = "Confirm";
                p.g = "Are you sure you want to delete Databases?";
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        File fd = null;
                        // Same flow as the wallpaper card. Here it removes the whole Databases
                        // folder, not a Media subfolder.
                        fd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Databases");
                        try {
                            if (fd.exists()) {
                                deleteRecursive(fd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new LoadFilesTask().execute();
                        dialog.dismiss();
                    }
                };
                p.h = "YES";
                p.i = yesListener;
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                p.j = "NO";
                p.k = noListener;
                build.a().show();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_us, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home calls loadRewardedAd with 0 and then closes. Every other menu item starts a rescan
        // and shows a toast.
        if (item.getItemId() == android.R.id.home) {
            adHelper.loadRewardedAd(parentActivity, this, 0);
            finish();
            return true;
        }
        CleanerState.imageCount = 0;
        CleanerState.imageSizeKb = 0;
        // Rescan all folders
        new LoadFilesTask().execute();
        Toast.makeText(this, this.getResources().getString(R.string.refrescar), Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Any request code other than 0 is ignored.
        if (i != 0) {
            return;
        }
        // Only the first grant result is checked. Both requests in onCreate use code 0, so either
        // permission being granted starts a rescan. The texts set right after execute show the
        // zeros from onPreExecute; onPostExecute then replaces them with the scan results.
        if (iArr.length > 0 && iArr[0] == 0) {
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
     * Deletes the children before their parent, because File.delete only removes a directory once
     * it is empty. listFiles can return null for an unreadable directory, and the exception that
     * follows ends the walk; every caller catches it. A file that cannot be deleted stays in place
     * and the walk goes on with its siblings.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }

        fileOrDirectory.delete();
    }


    /**
     * Rescans the WhatsApp folders and rebuilds the counts and sizes shown on the cards.
     * onPreExecute runs on the calling thread before execute returns, doInBackground runs on a
     * worker thread, and onPostExecute runs back on the main thread. So the counters are zeroed
     * before the scan starts, and onPostExecute reads them only after it ends.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Moves each media folder's Sent subfolder up into Media before scanning. The three
            // targets have different names (Sent, Sent2, Sent3), so the moves cannot land on each
            // other. The result of renameTo is not checked: if the source is missing or the move
            // fails, the folder stays where it is and the scan goes on.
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
            // dismisses it. progressDialog keeps only the most recent dialog, and that is the one
            // dismissed.
            ProgressDialog dialog = ProgressDialog.show(CleanerActivity.this, "", "");
            dialog.setContentView(R.layout.progress_bar);
            dialog.setCancelable(false);
            dialog.setIndeterminate(false);
            dialog.show();
            progressDialog = dialog;
            // Lists are cleared and counters zeroed here, on the main thread, so every rescan
            // starts from zero and doInBackground only adds to them. Card texts set between here
            // and onPostExecute show these zeros.
            CleanerState.videoList.clear();
            CleanerState.imageList.clear();
            CleanerState.profilePhotoList.clear();
            CleanerState.voiceNoteList.clear();
            CleanerState.audioList.clear();
            CleanerState.wallpaperList.clear();
            CleanerState.otherList.clear();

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
        public Void doInBackground(Void... urls) {

            // A missing or unreadable folder makes listFiles return null. The check below treats
            // that like an empty folder, so the count and size stay 0.
            File dir_Video = new File(videoPath);
            File[] listFile_Video = dir_Video.listFiles(new VideoFileFilter(CleanerActivity.this));
            videoFiles = new ArrayList<>();
            if (listFile_Video != null && listFile_Video.length > 0) {
                for (File aListFile_Video : listFile_Video) {

                    FolderEntry videoEntry = new FolderEntry();

                    // Video size Check Algorithm
                    String videoPath = aListFile_Video.getAbsolutePath();
                    // Each file's size is cut down to whole kilobytes before it is summed, so
                    // small files add nothing. Three files of 900 bytes give 0 KB, and one file of
                    // 2700 bytes gives 2 KB.
                    long videoFileSizeInKB = aListFile_Video.length() / 1024;
                    CleanerState.videoSizeKb = CleanerState.videoSizeKb + videoFileSizeInKB;

                    ThumbnailUtils.createVideoThumbnail(aListFile_Video.getAbsolutePath(),
                            MediaStore.Images.Thumbnails.MICRO_KIND);
                    videoFiles.add(videoEntry);
                    CleanerState.videoCount = CleanerState.videoCount + 1;
                }

            }
            // The list built here replaces the one cleared in onPreExecute, so CleanerState holds
            // a new list object after each scan.
            CleanerState.videoList = videoFiles;
            Log.e("size", "video size: " + CleanerState.videoSizeKb);
            // READ IMAGES

            File dir_Image = new File(imagesPath);
            File[] listFile_Image = dir_Image.listFiles(new ImageFileFilterDup(CleanerActivity.this));
            imageFiles = new ArrayList<>();
            if (listFile_Image != null && listFile_Image.length > 0) {
                for (File aListFile_Image : listFile_Image) {

                    FileEntry whatsAppImageFileEntry = new FileEntry();

                    // Image size Check Algorithm
                    String imageName = aListFile_Image.getName();
                    String imagePath = aListFile_Image.getAbsolutePath();
                    long imageFileSizeInKB = aListFile_Image.length() / 1024;
                    CleanerState.imageSizeKb = CleanerState.imageSizeKb + imageFileSizeInKB;
                    CleanerState.imageCount = CleanerState.imageCount + 1;
                    imageFiles.add(whatsAppImageFileEntry);
                }
            }
            CleanerState.imageList = imageFiles;
            // READ VOICE NOTES

            File dir_voice_notes = new File(voiceNotesPath);
            File[] listFile_voice_notes = dir_voice_notes.listFiles(new AudioFileFilter(CleanerActivity.this));
            voiceNoteFiles = new ArrayList<>();

            // voice notes size Check Algorithm
            if (listFile_voice_notes != null && listFile_voice_notes.length > 0) {
                for (File aListFile_Video : listFile_voice_notes) {

                    FileEntry videoEntry = new FileEntry();
                    String voiceNotePath = aListFile_Video.getAbsolutePath();
                    long voiceNotesFileSizeInKB = aListFile_Video.length() / 1024;
                    CleanerState.voiceNoteSizeKb = CleanerState.voiceNoteSizeKb + voiceNotesFileSizeInKB;
                    voiceNoteFiles.add(videoEntry);
                    CleanerState.voiceNoteCount = CleanerState.voiceNoteCount + 1;
                }

            }
            CleanerState.voiceNoteList = voiceNoteFiles;
            //READ AUDIO

            File dir_Audio = new File(audioPath);
            File[] listFile_Audio = dir_Audio.listFiles(new AudioWithMp3FileFilter(CleanerActivity.this));
            audioFiles = new ArrayList<>();

            // audio size Check Algorithm
            if (listFile_Audio != null && listFile_Audio.length > 0) {
                for (File aListFile_Audio : listFile_Audio) {

                    FileEntry audioEntry = new FileEntry();

                    String audioPath = aListFile_Audio.getAbsolutePath();
                    long audioFileSizeInKB = aListFile_Audio.length() / 1024;
                    CleanerState.audioSizeKb = CleanerState.audioSizeKb + audioFileSizeInKB;
                    audioFiles.add(audioEntry);
                    CleanerState.audioCount = CleanerState.audioCount + 1;


                }

            }
            CleanerState.audioList = audioFiles;
            // READ PROFILE PHOTO

            File dir_Photo = new File(profilePhotosPath);
            File[] listFile_Photo = dir_Photo.listFiles(new ImageFileFilter(CleanerActivity.this));
            profilePhotoFiles = new ArrayList<>();
            // profile photo size Check Algorithm
            if (listFile_Photo != null && listFile_Photo.length > 0) {
                for (File aListFile_Photo : listFile_Photo) {

                    FileEntry profilePhotoFileEntry = new FileEntry();
                    String Path = aListFile_Photo.getAbsolutePath();
                    long fileSizeInKB = aListFile_Photo.length() / 1024;
                    CleanerState.profilePhotoSizeKb = CleanerState.profilePhotoSizeKb + fileSizeInKB;
                    profilePhotoFiles.add(profilePhotoFileEntry);
                    CleanerState.profilePhotoCount = CleanerState.profilePhotoCount + 1;

                }
            }
            CleanerState.profilePhotoList = profilePhotoFiles;
            File dir_Wallpaper = new File(wallpaperPath);
            File[] listFile_Wallpaper = dir_Wallpaper.listFiles(new ImageFileFilterCopy(CleanerActivity.this));
            wallpaperFiles = new ArrayList<>();
            // wallpaper size Check Algorithm
            if (listFile_Wallpaper != null && listFile_Wallpaper.length > 0) {
                for (File aListFile_Photo : listFile_Wallpaper) {

                    FileEntry profilePhotoFileEntry = new FileEntry();
                    String Path = aListFile_Photo.getAbsolutePath();
                    long fileSizeInKB = aListFile_Photo.length() / 1024;
                    CleanerState.wallpaperSizeKb = CleanerState.wallpaperSizeKb + fileSizeInKB;
                    wallpaperFiles.add(profilePhotoFileEntry);
                    CleanerState.wallpaperCount = CleanerState.wallpaperCount + 1;

                }
            }
            CleanerState.wallpaperList = wallpaperFiles;

            File dir_databases = new File(databasesPath);
            File[] listFile_databases = dir_databases.listFiles(new EncryptedFileFilter(CleanerActivity.this));
            databaseFiles = new ArrayList<>();
            // database size Check Algorithm
            if (listFile_databases != null && listFile_databases.length > 0) {
                // databaseFiles is not copied into CleanerState. Only the count and size leave
                // this method, and the same holds for documentFiles below.
                for (File aListFile_Photo : listFile_databases) {

                    FileEntry databaseFileEntry = new FileEntry();
                    String Path = aListFile_Photo.getAbsolutePath();
                    long fileSizeInKB = aListFile_Photo.length() / 1024;
                    databaseFiles.add(databaseFileEntry);
                    CleanerState.databaseSizeKb = CleanerState.databaseSizeKb + fileSizeInKB;
                    CleanerState.databaseCount = CleanerState.databaseCount + 1;

                }
            }


            File dir_document = new File(documentsPath);
            File[] listFile_document = dir_document.listFiles(new DocumentFileFilter(CleanerActivity.this));
            documentFiles = new ArrayList<>();
            if (listFile_document != null && listFile_document.length > 0) {
                for (File aListFile_Video : listFile_document) {

                    FileEntry videoEntry = new FileEntry();

                    String videoPath = aListFile_Video.getAbsolutePath();
                    long videoFileSizeInKB = aListFile_Video.length() / 1024;
                    documentFiles.add(videoEntry);
                    CleanerState.documentSizeKb = CleanerState.documentSizeKb + videoFileSizeInKB;
                    CleanerState.documentCount = CleanerState.documentCount + 1;
                }

            }


            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is closed before the texts are updated, and both happen on the main
            // thread.
            progressDialog.dismiss();


            // Every card first gets the MB form. Cards under 1024 KB are then overwritten with the
            // KB form, so a total of 800 KB shows as "800 KB". From 1024 KB up the MB form stays.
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

}
