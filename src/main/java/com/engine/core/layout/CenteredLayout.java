/*
 * Fills the root with an empty full-size layout that carries the runGameButton id, then inflates
 * the main layout at its content size and centres it on top.
 */
package com.engine.core.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratavik.banbong.R;

public final class CenteredLayout extends BaseLayout {
    public CenteredLayout(Activity activity) {
        super(activity);
    }

    @Override
    public final void populate(RelativeLayout parent) {
        RelativeLayout frame = new RelativeLayout(this.context);
        frame.setId(R.id.runGameButton);
        parent.addView(frame, new RelativeLayout.LayoutParams(-1, -1));
        // Inflated without a parent, so the params below set its size: −2 is WRAP_CONTENT and rule
        // 13 is CENTER_IN_PARENT. It is added after the frame, so it is drawn above it.
        View boxBody = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.main, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        parent.addView(boxBody, params);
    }
}
