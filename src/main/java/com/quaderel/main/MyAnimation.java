/*
 * Folds a ViewGroup in and out by rotating it half a turn around the middle of its bottom edge.
 * The in animation first makes the group and its direct children visible and clickable, then
 * rotates from -180 to 0 degrees. The out animation rotates back to -180 after a given delay. When
 * it ends, it hides and disables the group and its direct children.
 */
package com.quaderel.main;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;

/**
 * 旋转功能涂层伸展动画
 */
public class MyAnimation {
	public static void startAnimationsIn(ViewGroup viewGroup, int durationMillis) {   
        // Children are enabled before the rotation starts so that they are drawn while the group
        // swings in.
        viewGroup.setVisibility(View.VISIBLE);   
        for (int i=0; i<viewGroup.getChildCount(); i++) {   
        	viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
        	viewGroup.getChildAt(i).setClickable(true);
        	viewGroup.getChildAt(i).setFocusable(true);
        }
        // The pivot is at 50% of the group's width and 100% of its height, which is the bottom
        // centre. Going from -180 to 0 brings the group from flipped below that pivot to its
        // resting position.
        Animation anim = new RotateAnimation(-180f,0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 1.0f);   
        // fillAfter keeps the final angle drawn after the animation ends. View animations move
        // only the drawing, not the layout or hit areas.
        anim.setFillAfter(true);   
        anim.setDuration(durationMillis);   
        viewGroup.startAnimation(anim);   
    }   
    public static void startAnimationsOut(final ViewGroup viewGroup, int durationMillis, int startOffset) {   
        Animation anim = new RotateAnimation(0f,-180f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 1.0f);   
        anim.setFillAfter(true);   
        anim.setDuration(durationMillis);   
        // Delays the start of the rotation by startOffset milliseconds.
        anim.setStartOffset(startOffset);
        anim.setAnimationListener(new AnimationListener() {   
        	
            public void onAnimationEnd(Animation animation) {   
            	// The group is hidden only after the rotation finishes. Only direct children are
            	// made non-clickable and non-focusable, which undoes what startAnimationsIn set.
            	viewGroup.setVisibility(View.GONE);   
                for (int i=0; i<viewGroup.getChildCount(); i++) {   
                	viewGroup.getChildAt(i).setVisibility(View.GONE); 
                	viewGroup.getChildAt(i).setClickable(false);
                	viewGroup.getChildAt(i).setFocusable(false);
                }   
            }   
            public void onAnimationRepeat(Animation animation) {   
            }   
            public void onAnimationStart(Animation animation) {   
            }   
        });   
        viewGroup.startAnimation(anim);   
    }
}
