/*
 * Slides an ImageView down by 45% of its parent's height over 3 seconds while it fades to
 * transparent over 6 seconds. When both are done, the view is removed from layout with GONE.
 */
package com.quaderel.main;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class ButterAnimation {
		
	public static void startAnimations(final ImageView view) {
		
		// Passing false lets each child animation keep its own interpolator instead of sharing the
		// set's.
		AnimationSet animationSet = new AnimationSet(false);
			  
		TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_PARENT, 0.45f);
		translateAnimation.setDuration(3000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(6000);
		
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// This runs when the whole set ends, which is after the longer 6-second fade, so
				// the view disappears only once it is fully transparent.
				view.setVisibility(View.GONE);
			}
		});
		
		view.startAnimation(animationSet);
	}
}
