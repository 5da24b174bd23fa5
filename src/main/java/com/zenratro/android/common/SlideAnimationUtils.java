/*
 * Static helpers that show or hide a view with a slide animation loaded from the app's animation
 * resources, in or out on either the left or the right side.
 */
package com.zenratro.android.common;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenratro.android.R;

public class SlideAnimationUtils {
    public static void slideInFromLeft(View view, Context context) {
        // Visibility is set first so the view can be seen while the in-animation plays.
        view.setVisibility(View.VISIBLE);
        // The four helpers differ only in the visibility they set and the animation resource they
        // load.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        view.startAnimation(animation);
    }

    public static void slideOutToLeft(View view, Context context) {
        view.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
        view.startAnimation(animation);
    }

    public static void slideInFromRight(View view, Context context) {
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
        view.startAnimation(animation);
    }

    public static void slideOutToRight(View view, Context context) {
        view.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
        view.startAnimation(animation);
    }

}
