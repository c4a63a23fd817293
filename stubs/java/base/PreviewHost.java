/*
 * Stand-in for the maker's ads library: the library's preview activity as it hosts a native ad in
 * the header frame of its preview.
 */
package base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.preview.activity.DynamicPreviewActivity;

/**
 * A preview activity with a frame for a native ad in its header.
 */
public abstract class PreviewHost extends DynamicPreviewActivity {

    /**
     * The frame of the native ad ({@code ads_preview_header_frame} of the content), or
     * {@code null} if the content has none.
     */
    public @Nullable ViewGroup adFrame;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adFrame = findViewById(R.id.ads_preview_header_frame);
    }
}
