/*
 * A Gallery that gives each child a 3D look by rotating it about the Y axis in proportion to its
 * distance from the gallery's center. Both constructors enable static transformations, so the
 * framework calls getChildStaticTransformation for every child. That method clamps the angle, and
 * applyTransformation builds the matrix through one shared Camera. centerX is only set in
 * onSizeChanged.
 */
package com.Garbeno.KOking.engine;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class CoverFlow extends Gallery {

	private Camera camera = new Camera();
	private int maxAngle = 50;
	private int depthOffset = -380;

	private int centerX;

	private boolean alphaEnabled = true;
	private boolean liftEnabled = false;

	public CoverFlow(Context context, AttributeSet attr, int arg) {
		super(context, attr, arg);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attr) {
		super(context, attr);
		setStaticTransformationsEnabled(true);
	}
	
	private void applyTransformation(ImageView child, Transformation t, int rotationAngle) {
		camera.save();
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;
		final int rotation = Math.abs(rotationAngle);

		camera.translate(0.0f, 0.0f, 100.0f);

		if (rotation <= this.maxAngle) {
			// The z offset is -380 + 1.5 × angle, giving -380 at 0 degrees and -305 at 50, on top
			// of the 100 added above.
			final float zoomAmount = (float) (this.depthOffset + rotation * 1.50);

			camera.translate(0.0f, 0.0f, zoomAmount);

			if (this.liftEnabled) {
				if (rotation < 40) {
					camera.translate(0.0f, 155.0f, 0.0f);
				} else {
					camera.translate(0.0f, 255.0f - (rotation * 2.5f), 0.0f);
				}
			}

			if (this.alphaEnabled) {
				// Alpha falls from 255 at the center to 130 at 50 degrees.
				child.setAlpha((int) (255 - (rotation * 2.5)));
			}
		}

		camera.rotateY(rotationAngle);
		camera.getMatrix(imageMatrix);
		// The pre- and post-translation by half the size make the rotation pivot on the child's
		// center instead of its top-left corner.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		camera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		final int childCenter = child.getLeft() + (child.getWidth() / 2);
		final int childWidth = child.getWidth();

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		if (childCenter == centerX) {
			applyTransformation((ImageView)child, t, 0);
		} else {
			// For example, a 100-pixel-wide child centered 60 pixels left of centerX gets 60/100 ×
			// 50 = 30 degrees. One 150 pixels away computes 75 and is clamped to 50. Every child
			// is cast to ImageView.
			final int rotationAngle = (int) ((float) (centerX - childCenter) / childWidth * maxAngle);

			if (Math.abs(rotationAngle) > maxAngle) {
				if (rotationAngle < 0) {
					applyTransformation((ImageView)child, t,-maxAngle);
				} else {
					applyTransformation((ImageView)child, t,maxAngle);
				}
			} else {
				applyTransformation((ImageView)child, t,rotationAngle);
			}
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 
				+ getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
