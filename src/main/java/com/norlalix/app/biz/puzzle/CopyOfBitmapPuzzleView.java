/*
 * Draws BitmapData pieces clipped to their polygons and edits them by touch: one finger drags the
 * picked piece's image, two fingers scale it, and releasing over another piece swaps the two
 * images. A tap flips a red outline on the touched piece, and switchFilter applies a GPUImage
 * filter to that piece only while the outline shows. Unfiltered images are kept in mBitmap, a list
 * indexed like listBitmap, so filtering starts from the original image. id, move_id and showId
 * carry the picked, hovered and selected pieces from onTouchEvent to onDraw.
 */
package com.norlalix.app.biz.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.norlalix.app.biz.post.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class CopyOfBitmapPuzzleView extends View {
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static Paint paint_main = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<BitmapData> listBitmap;

	private Context mContext;
	private float proportion;
	private int point_start_x, point_start_y, point_current_x, point_current_y;
	private float point_beforeLenght, point_afterLenght;
	private MODE mode = MODE.NONE;

	private enum MODE {
		NONE, DRAG, ZOOM,
	};

	private GPUImageFilter mFilter;
	private boolean isShowWindow = false, isCanShow = false;
	private int showId = 0;
	private Paint paint1 = new Paint();
	/**
	 * mBitmap.get(i) is the unfiltered image for piece i; setBitmapList inserts each piece's image
	 * at that piece's index.
	 */
	private List<Bitmap> mBitmap = new ArrayList<Bitmap>();
	private GPUImage mGPUImage;

	public CopyOfBitmapPuzzleView(Context context) {
		super(context);
		mContext = context;
		mGPUImage = new GPUImage(mContext);
		int width = ScreenUtil.getScreenWidth(context);
		// Screen width divided by 480; 480 * proportion then spans the screen width, for example
		// 720 / 480 = 1.5.
		proportion = width / 480f;

		paint1.setStyle(Paint.Style.STROKE);
		paint1.setAntiAlias(true);
		paint1.setColor(Color.RED);
		paint1.setStrokeWidth(10);

	}

	public CopyOfBitmapPuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mGPUImage = new GPUImage(mContext);
		int width = ScreenUtil.getScreenWidth(context);
		proportion = width / 480f;

		paint1.setStyle(Paint.Style.STROKE);
		paint1.setAntiAlias(true);
		paint1.setColor(Color.RED);
		paint1.setStrokeWidth(10);

	}

	public void switchFilter(GPUImageFilterTools.FilterType type) {
		if (isShowWindow) {

			try {
				GPUImageFilter filter = GPUImageFilterTools.createFilterForType(
						mContext, type);
				// The filter object changes when none is set yet or when the requested type has
				// another class; once one is set, a null result keeps it.
				if (mFilter == null
						|| (filter != null && !mFilter.getClass().equals(
								filter.getClass()))) {
					mFilter = filter;
					mGPUImage.setFilter(mFilter);

				}

				// The input is the stored original for showId, so a second filter replaces the
				// first instead of adding to it.
				Bitmap bitmap = mGPUImage
						.getBitmapWithFilterApplied(mBitmap.get(showId));
				changeBitmap(showId, bitmap);

			} catch (Exception e) {
				e.printStackTrace();
			}
			invalidate();
		} else {
			ToastUtil.show(mContext, "选中之后才可以使用滤镜");
		}
	}

	public void changeBitmap(int num, Bitmap bitmap) {
		listBitmap.get(num).bitmap = bitmap;
		invalidate();
	}

	public void setBitmapList(List<BitmapData> list) {
		this.listBitmap = list;

		for (int i = 0; i < listBitmap.size(); i++) {
			mBitmap.add(i, listBitmap.get(i).bitmap);
		}

		invalidate();

	}

	/**
	 * id is the piece picked at the start of the gesture and move_id the piece under the finger;
	 * both are 0 between gestures, which keeps onDraw on its normal path.
	 */
	private int id = 0, move_id = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (listBitmap != null
					|| (listBitmap != null && listBitmap.size() != 0)) {
				/*
				 * 简单的切片，大图放到小正方形里面
				 */
				for (int i = 0; i < listBitmap.size(); i++) {

					// A piece being dragged over another is skipped here so it can be drawn on top
					// below.
					if (id == move_id || i != id) {
						canvas.save();

						canvas.clipPath(listBitmap.get(i).getPath());
						PuzzleGraphics
								.drawZoomImage(canvas, listBitmap.get(i).bitmap,
										listBitmap.get(i).getPointX(),
										listBitmap.get(i).getPointY(),
										listBitmap.get(i).getScale(),
										paint_main);
						canvas.restore();

					}

				}
			}

			// The dragged image is drawn inside the 480*proportion square so it overlaps its
			// neighbours, and the hovered piece is tinted with a translucent fill.
			if (id != move_id) {
				canvas.save();
				canvas.clipRect(0, 0, 480 * proportion, 480 * proportion);
				PuzzleGraphics.drawZoomImage(canvas,
						listBitmap.get(id).bitmap, listBitmap.get(id)
								.getPointX(), listBitmap.get(id).getPointY(),
						listBitmap.get(id).getScale(), paint_main);
				canvas.restore();
				paint.setColor(0x66b786b1);
				canvas.drawPath(listBitmap.get(move_id).getPath(), paint);
			}

			if (isShowWindow) {
				canvas.drawPath(listBitmap.get(showId)
						.getPath(), paint1);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean isTouch = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listBitmap == null || listBitmap.size() == 0) {
			return false;
		}
		// The first polygon containing the view-relative touch point picks the piece and makes it
		// the selected one.
		if (!isTouch) {
			for (int i = 0; i < listBitmap.size(); i++) {
				if (PuzzleMaths.isCollisionPolygon(listBitmap.get(i).getPolygon().getPointListX(), listBitmap.get(i)
						.getPolygon().getPointListY(), (int) event.getX(),
						(int) event.getY())) {
					id = i;
					showId = i;

					isTouch = true;
					break;
				}
			}
		}

		// Events that miss every piece reach the final return false; on ACTION_DOWN this stops the
		// rest of the gesture from reaching this view.
		if (isTouch) {

			if (isTouch) {
				// Re-run on each event; when the finger is outside every polygon, move_id keeps
				// its previous value.
				for (int i = 0; i < listBitmap.size(); i++) {
					if (PuzzleMaths.isCollisionPolygon(listBitmap.get(i).getPolygon().getPointListX(), listBitmap.get(i)
							.getPolygon().getPointListY(), (int) event.getX(),
							(int) event.getY())) {
						move_id = i;
						break;
					}
				}
			}

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("单点触摸");
				mode = MODE.DRAG;
				point_current_x = (int) event.getRawX();
				point_current_y = (int) event.getRawY();
				point_start_x = point_current_x;
				point_start_y = point_current_y;
				isCanShow = true;

				break;
			case MotionEvent.ACTION_MOVE:
				// Moving cancels the tap and hides the outline.
				isShowWindow(false);

				isCanShow = false;
				if (mode == MODE.DRAG) {

					// Raw y of 300 at ACTION_DOWN, then 290 and 270 on later moves, shifts the
					// offset by -10 and then by -20.
					point_current_x = (int) event.getRawX();
					point_current_y = (int) event.getRawY();

					// The offset moves by the change since the previous event, and the start point
					// is then reset. All deltas use raw coordinates.
					listBitmap.get(id)
							.setPointX(
									listBitmap.get(id).getPointX()
											+ (point_current_x - point_start_x));
					listBitmap.get(id)
							.setPointY(
									listBitmap.get(id).getPointY() + (point_current_y - point_start_y));
					point_start_x = (int) event.getRawX();
					point_start_y = (int) event.getRawY();

				} else if (mode == MODE.ZOOM) {

					point_afterLenght = getDistance(event);// 获取两点间距离

					float gapLenght = point_afterLenght - point_beforeLenght;// 变化的长度
					// Changes of 5 pixels or less are ignored. The scale is multiplied by the
					// ratio: scale 2.0 with a distance change from 200 to 180 gives 1.8.
					if (Math.abs(gapLenght) > 5f) {
						// 得到缩放倍数
						float scale_temp = (point_afterLenght / point_beforeLenght);

						System.out.println("缩放比例:" + scale_temp);
						listBitmap.get(id).setScale(
								listBitmap.get(id).getScale() * scale_temp);

					}

					// The baseline is reset after every move, so the 5-pixel threshold is checked
					// per event, not against the gesture's start.
					point_beforeLenght = getDistance(event);// 重置距离
				}

				break;
			case MotionEvent.ACTION_UP:
				if (isCanShow) {
					// A tap flips isShowWindow, so each second tap hides the outline, whichever
					// piece it hits.
					isShowWindow(!isShowWindow);
				}
				System.out
						.println("点击松开");
				// Only bitmap is swapped in the pieces; the matching originals are swapped in
				// mBitmap below, so each image keeps its source.
				if (isTouch && id != move_id) {
					Bitmap btt, btm;
					btt = listBitmap.get(id).bitmap;
					btm = mBitmap.get(id);

					listBitmap.get(id)
							.bitmap = listBitmap.get(move_id).bitmap;

					listBitmap.get(move_id).bitmap = btt;
					listBitmap.get(id).resetData();
					listBitmap.get(move_id).resetData();

					// resetData reads only bitmap, so swapping mBitmap after it gives the same
					// result.
					mBitmap.set(id, mBitmap.get(move_id));
					mBitmap.set(move_id, btm);

				}

				if (mode == MODE.ZOOM) {

				}
				mode = MODE.NONE;
				isTouch = false;
				id = 0;
				move_id = 0;
				break;

			case MotionEvent.ACTION_CANCEL:
			// Lifting a second finger, or a cancel, ends the gesture with no swap and no
			// selection.
			case MotionEvent.ACTION_POINTER_UP:
				isShowWindow(false);
				System.out.println("多点松开");
				mode = MODE.NONE;

				isTouch = false;
				id = 0;
				move_id = 0;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				isShowWindow(false);
				System.out.println("多点触摸");

				// Zoom needs exactly two pointers; their distance at this moment is the starting
				// baseline.
				if (event.getPointerCount() == 2) {
					mode = MODE.ZOOM;
					point_beforeLenght = getDistance(event);
					System.out.println("两点间的初始距离:" + point_beforeLenght);

				}
				isCanShow = false;
				break;

			}
			invalidate();
			return true;
		}
		return false;

	}

	public void isShowWindow(boolean isb) {
		isShowWindow = isb;
	}

	/*
	 * 获取两点间距离
	 */
	private float getDistance(MotionEvent evt) {

		// Distance between pointers 0 and 1, so two pointers are needed: (10,10) and (70,90) give
		// 100.
		float x = evt.getX(0) - evt.getX(1);
		float y = evt.getY(0) - evt.getY(1);
		return FloatMath.sqrt(x * x + y * y);

	}

	/**
	 * Stores the current raw point, or in zoom mode logs the ratio; no piece's offset or scale
	 * changes.
	 */
	void onTouchMove(MotionEvent event) {

		if (mode == MODE.DRAG) {

			point_current_x = (int) event.getRawX();
			point_current_y = (int) event.getRawY();
		} else if (mode == MODE.ZOOM) {

			point_afterLenght = getDistance(event);// 获取两点间距离

			float gapLenght = point_afterLenght - point_beforeLenght;// 变化的长度
			if (Math.abs(gapLenght) > 5f) {
				// 得到缩放倍数
				float scale_temp = (point_afterLenght / point_beforeLenght);
				System.out.println("缩放比例:" + scale_temp);
			}

		}

	}

}
