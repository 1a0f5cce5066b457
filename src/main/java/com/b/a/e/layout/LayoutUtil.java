/*
 * Supplies ready-made layout parameter objects and small helpers that set a view's frame
 * parameters or margins. The public params fields are single static instances, so every caller
 * that uses one gets the same object.
 */
package com.b.a.e.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class LayoutUtil {
    /**
     * One shared object per field. Code that mutates it changes it for every view that was given
     * it.
     */
    public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public static final ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public static final FrameLayout.LayoutParams centerWrapParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    public static final FrameLayout.LayoutParams fillGravityParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL);

    /**
     * Always builds fresh FrameLayout params, so the view does not share them with any other view.
     */
    public static void applyFrameParams(View view, int width, int height, int gravity) {
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height, gravity));
    }

    /**
     * Expects at least four values, ordered left, top, right, bottom. For example, (v, 8, 4, 8, 0)
     * sets left 8, top 4, right 8 and bottom 0. Fewer than four values throws
     * ArrayIndexOutOfBoundsException. Params that are not MarginLayoutParams throw
     * ClassCastException.
     */
    public static void setMargins(View view, int... val) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Writes the margins into the view's existing params object. No new params are set on the
        // view.
        params.bottomMargin = val[3];
        params.rightMargin = val[2];
        params.topMargin = val[1];
        params.leftMargin = val[0];
    }
}
