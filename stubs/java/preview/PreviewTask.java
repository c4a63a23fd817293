/*
 * Stand-in for the maker's dynamic support library: the task that saves a picture of a preview
 * activity's preview.
 */
package preview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.preview.activity.DynamicPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import task.AsyncTaskBase;
import task.AsyncTaskResult;

/**
 * Saves a picture of a preview at a size, then hands it to the activity.
 */
public class PreviewTask extends AsyncTaskBase {

    private final DynamicPreviewActivity activity;
    private final int scale;
    private Bitmap bitmap;

    /**
     * @param activity The activity with the preview.
     * @param scale The size of the picture, in percent of the preview's.
     */
    public PreviewTask(@NonNull DynamicPreviewActivity activity, int scale) {
        this.activity = activity;
        this.scale = Math.max(1, scale);
    }

    @Override
    public void onPreExecute() {
        View view = activity.getPreviewView();
        bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth() * scale / 100),
                Math.max(1, view.getHeight() * scale / 100), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale / 100f, scale / 100f);
        view.draw(canvas);
    }

    @Override
    public @Nullable Object doInBackground(@Nullable Object params) {
        File file = new File(activity.getCacheDir(), "preview.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(AsyncTaskResult result) {
        if (result != null && result.value instanceof File) {
            activity.onPreviewSaved((File) result.value);
        }
    }
}
