package com.norlalix.app.biz.puzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Drawing helpers of the puzzle views.
 */
public class PuzzleGraphics {

	/**
	 * Draws the bitmap with its top-left corner at (x, y), scaled by scale.
	 */
	public static void drawZoomImage(Canvas canvas, Bitmap bitmap, int x, int y, float scale, Paint paint) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(x, y);
		canvas.drawBitmap(bitmap, matrix, paint);
	}
}
