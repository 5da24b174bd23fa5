/*
 * Animates a view by rotating it about the vertical (Y) axis, so it appears to swing open in 3D.
 * The framework calls initialize before any frame, which creates the Camera that every frame uses.
 * Each frame turns the interpolated angle into a Camera rotation, copies it into the
 * transformation matrix, then shifts it so the turn happens about a chosen pivot.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A helper class for rotating the view horizontally.
 * （移动view）旋转动画的动画类 
 */
 public class Rotate3D extends Animation {
	// 起止角度
	private float  fromDegree;
	private float  toDegree;
	// 转轴坐标   
	private float mCenterX;
	private float mCenterY;
	// 是否向右移动
	private boolean mIsRightOpen ;
	// 一个矩阵变换工具Camera 
	private Camera mCamera;

	public Rotate3D(boolean isRightOpen, float fromDegree, float toDegree, float depthZ, float centerX, float centerY) {
		this.fromDegree  =  fromDegree;
		this.toDegree  =  toDegree;
		this.mCenterX =  centerX;
		this.mCenterY =  centerY;
		this.mIsRightOpen =  isRightOpen;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
    	super .initialize(width, height, parentWidth, parentHeight);
    	mCamera  =  new Camera ();
	}
  
	/**
     * 重写，完成动画的逻辑
     */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear blend of the two angles, for example from 0 to 90 at interpolatedTime 0.5 gives
		// 45.
		float degrees  =  fromDegree  +  (toDegree  -  fromDegree)  *  interpolatedTime;
	    float centerX =  this.mCenterX;
	    float centerY =  this.mCenterY;
	    Matrix matrix  =  t.getMatrix();
	    // Saving and restoring keeps each frame's rotation from adding onto the last one, because
	    // the same Camera is reused across frames.
	    mCamera.save();
        // 在这里实现了绕Y轴旋转
	    mCamera.rotateY(degrees);
	    mCamera.getMatrix(matrix);
	    mCamera.restore();

	    // Moving the pivot to the origin before the rotation and back afterwards makes it turn
	    // about that pivot. When right-open, the pivot is x = 0, the view's left edge, at height
	    // centerY. Otherwise it is (centerX, centerY).
	    if (mIsRightOpen) {
	       matrix.preTranslate( 0 ,  - centerY);
	       matrix.postTranslate( 0 , centerY);
	    }else {
	       matrix.preTranslate( - centerX,  - centerY);
	       matrix.postTranslate(centerX, centerY);
	    }      
	  }
}
