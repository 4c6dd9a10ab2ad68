package com.lorreza.whastweb.tools.cleaner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the WhatsApp Audio file at the "pos" extra in a player through the FileProvider, then
 * closes. The files are picked and ordered as AudioFragment lists them, so "pos" names the same
 * file.
 */
public class ShowAudio extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps every name that does not contain ".m4a", the same pick AudioFragment lists.
        File[] files = GallerySelectionActivity.mediaFiles("WhatsApp Audio/", ".m4a", false);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                files[getIntent().getIntExtra("pos", 0)]);
        Intent openFile = new Intent(Intent.ACTION_VIEW);
        // Lets the player read the content URI.
        openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openFile.setDataAndType(uri, "audio/*");
        try {
            startActivity(openFile);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }
        // Finishes whether or not a player opened, since this activity has no screen of its own.
        finish();
    }
}
