/*
 * Stand-in for the maker's dynamic support library: its preview activity, which shows a preview
 * and shares a picture of it.
 */
package com.calranix.android.dynamic.support.preview.activity;

import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;

import app.ui.AdHost;
import utils.FileUtils;

/**
 * An activity showing a preview.
 */
public abstract class DynamicPreviewActivity extends AdHost {

    /**
     * @return The view to take a picture of: the content of this activity.
     */
    public @NonNull View getPreviewView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Called when a picture of the preview has been saved: it is shared.
     *
     * @param file The picture.
     */
    public void onPreviewSaved(@NonNull File file) {
        FileUtils.shareFile(this, getTitle(), getTitle().toString(), file);
    }
}
