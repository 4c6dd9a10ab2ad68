/*
 * Feeds a ViewPager one zoomable image page per file: each page inflates dp_viewpager_item_image,
 * decodes its file into a bitmap and shows it in a SubsamplingScaleImageView. Each page's root
 * view is both added to the container and returned as the page key, which isViewFromObject and
 * destroyItem rely on.
 */
package app.cleaner.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorreza.whastweb.R;

import java.io.File;
import java.util.Objects;

public class DpImagePagerAdapter extends PagerAdapter {

    public Activity activity;
    public File[] files;
    public LayoutInflater inflater;

    // constructor
    public DpImagePagerAdapter(Activity activity, File[] files) {
        this.activity = activity;
        this.files = files;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated root, so this is an identity test, and the cast needs that
        // layout's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.dp_viewpager_item_image, container, false);
        SubsamplingScaleImageView imageView = itemView.findViewById(R.id.img_touchview);

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(files[position].getAbsolutePath());
            // decodeFile returns null for unreadable or non-image files. This line turns that into
            // an exception, so the catch logs it and the page stays blank.
            Objects.requireNonNull(bitmap, "Bitmap must not be null");
            imageView.setImage(ImageSource.bitmap(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
