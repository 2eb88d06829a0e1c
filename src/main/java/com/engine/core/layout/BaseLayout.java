/*
 * Base for screens built in code: createView makes a root RelativeLayout that fills its parent (−1
 * is MATCH_PARENT for both sizes), hands it to the subclass's populate and returns it.
 */
package com.engine.core.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class BaseLayout {
    protected Context context;
    protected Resources resources;

    public abstract void populate(RelativeLayout relativeLayout);

    public BaseLayout(Activity activity) {
        this.context = activity;
        this.resources = activity.getResources();
    }

    public final View createView() {
        RelativeLayout root = new RelativeLayout(this.context);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        populate(root);
        return root;
    }
}
