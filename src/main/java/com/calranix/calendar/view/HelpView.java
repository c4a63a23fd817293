package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.calendar.R;

import java.util.Locale;

/**
 * The help topics, each a question and its answer; a search shows the topics that hold its text.
 */
public class HelpView extends LinearLayout {

    public HelpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        String[] titles = getResources().getStringArray(R.array.help_titles);
        String[] answers = getResources().getStringArray(R.array.help_answers);
        for (int i = 0; i < titles.length; i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.layout_help_item, this, false);
            ((TextView) item.findViewById(R.id.help_item_title)).setText(titles[i]);
            ((TextView) item.findViewById(R.id.help_item_answer)).setText(answers[i]);
            addView(item);
        }
    }

    /**
     * Show the topics whose question or answer holds the text.
     *
     * @param query The text to look for; an empty text shows all the topics.
     */
    public void filter(@Nullable String query) {
        String text = query != null ? query.trim().toLowerCase(Locale.getDefault()) : "";
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            String topic = ((TextView) item.findViewById(R.id.help_item_title)).getText() + "\n"
                    + ((TextView) item.findViewById(R.id.help_item_answer)).getText();
            item.setVisibility(topic.toLowerCase(Locale.getDefault()).contains(text)
                    ? VISIBLE : GONE);
        }
    }
}
