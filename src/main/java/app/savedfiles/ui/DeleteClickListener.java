/*
 * Deletes one saved file when its row's delete button is tapped. Only if the file system reports
 * success does it remove the entry from the adapter's list and redraw.
 */
package app.savedfiles.ui;

import android.view.View;
import android.widget.Toast;

import app.status.tools.media.data.model.MediaFile;

import com.lorreza.whastweb.R;

public class DeleteClickListener implements View.OnClickListener {
    public final MediaFile item;
    public final SavedFilesAdapter adapter;
    /**
     * Captured at bind time; notifyDataSetChanged after each removal rebinds every row, so the
     * listeners get fresh positions before the next tap.
     */
    public final int position;

    public DeleteClickListener(SavedFilesAdapter adapter, MediaFile item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (item.file.delete()) {
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.deletqr), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.nodelete), Toast.LENGTH_SHORT).show();
        }
    }
}
