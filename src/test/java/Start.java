/*
 * start prepares the shadow device first (grants, mounted storage, live providers, optional
 * copyTree) so the first activity already sees a user's files. It then builds each started
 * activity in turn, calling settle after each setup so delayed posts such as a splash timer fire
 * and their started activity is picked up. The last activity built is the one printed by
 * printTexts and drawn to a bitmap.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * Not a test: the host's part of starting the app here. It launches the activity named by -Dactivity as a
 * launcher does, follows the activities it starts, prints the texts on screen and saves a screenshot in
 * target/. -Dstorage=DIR first copies DIR into external storage, as a user's files would be there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Granted on the shadow application before any activity exists, so permission checks in
        // onCreate already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A device creates the manifest's content providers when the app starts; Robolectric only on a query.
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider class is loaded by name and attached with its manifest info; a class
            // that is not a ContentProvider fails the cast and ends the run.
            ContentProviderController.of((ContentProvider) Class.forName(provider.name).newInstance()).create(provider);
        }
        // An empty value skips the copy; otherwise copyTree writes under the shadow external
        // storage root before any activity reads it.
        String storage = System.getProperty("storage", "");
        if (!storage.isEmpty()) {
            copyTree(Paths.get(storage), Environment.getExternalStorageDirectory().toPath());
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), System.getProperty("activity"));
        Activity activity = null;
        // The loop ends when nothing more was started or the started intent has no component, as
        // with an implicit or chooser intent; activity then holds the last one built.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, so the window's decor view
            // is attached and laid out before settle.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            // Takes the next intent the shadow recorded, or null once none is left.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, set by the qualifiers: 360dp by 640dp
        // at xhdpi's 2x density.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory is relative to the working directory and must already exist, or
        // FileOutputStream fails.
        File png = new File("target", "screenshot-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Runs the main looper, its delayed posts and background tasks for a few seconds of app time. */
    private static void settle() throws InterruptedException {
        // 30 rounds of 200 ms give 6 seconds of main-looper time; the 50 ms sleeps give real
        // background threads time to post their results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped, so only visible texts are printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void copyTree(Path from, Path to) throws Exception {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Going through toString keeps resolve working even if the two paths belong to
                // different file system providers.
                Path target = to.resolve(from.relativize(path).toString());
                // Files.walk yields a directory before its contents, starting with from itself, so
                // each parent exists before a file is copied into it.
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    // REPLACE_EXISTING overwrites a file already in storage at the same relative
                    // path.
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
