/*
 * Holds one puzzle piece: its image, the polygon of its slot, a closed Path traced from that
 * polygon for clipping, and the offset and scale used to draw the image. setPolygon works out a
 * padded bounding window and a starting scale that makes the image cover it. Touch code then
 * changes the offset and scale, and resetData restores them. bitmap must be assigned before
 * setPolygon or resetData, since both read its size.
 */
package com.norlalix.app.biz.puzzle;

import android.graphics.Bitmap;
import android.graphics.Path;

public class BitmapData {

	public Bitmap bitmap, tmpBitmap;
	public String bitmap_url;
	/**
	 * point_x/point_y is the current draw offset; star_point_x/star_point_y is the start offset
	 * that resetData restores.
	 */
	private int windows_x, windows_y, max_windows_h, max_windows_w, id,
			point_x, point_y, star_point_x, star_point_y;
	private float scale = 1f, star_scale = 1f;
	private Path path = new Path();
	private Polygon polygon;

	public BitmapData() {

	}

	private void setMaxWindows(int id, int x, int y, int w, int h) {
		this.id = id;
		this.max_windows_w = w;
		this.max_windows_h = h;
		this.windows_x = x;
		this.windows_y = y;
		this.point_x = x;
		this.point_y = y;
		this.star_point_x = x;
		this.star_point_y = y;
	}

	private void setMaxWindows(int id, float x, float y, float w, float h) {
		this.id = id;
		this.max_windows_w = (int) w;
		this.max_windows_h = (int) h;
		this.point_x = (int) x;
		this.point_y = (int) y;
		this.windows_x = (int) x;
		this.windows_y = (int) y;
		this.star_point_x = (int) x;
		this.star_point_y = (int) y;
	}

	/**
	 * Pads the polygon's bounding box by 10 on each side: x from 50 to 150 gives window x 40 and
	 * width 120. The int arguments select the int overload, which also puts the start offset at
	 * the window corner.
	 */
	private void end() {
		int max_x, min_x, max_y, min_y;
		max_x = PuzzleMaths.ArrayListMax(polygon.getPointListX());
		min_x = PuzzleMaths.ArrayListMin(polygon.getPointListX());
		max_y = PuzzleMaths.ArrayListMax(polygon.getPointListY());
		min_y = PuzzleMaths.ArrayListMin(polygon.getPointListY());
		setMaxWindows(0, min_x - 10, min_y - 10, max_x - min_x + 20, max_y
				- min_y + 20);

	}

	public Polygon getPolygon() {
		return polygon;
	}

	/**
	 * The polygon needs at least one point and X and Y lists of equal length; the last lineTo
	 * closes the outline back to the first point.
	 */
	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;
		end();
		path.moveTo(polygon.getPointListX().get(0), polygon.getPointListY()
				.get(0));
		for (int i = 1; i < polygon.getPointListX().size(); i++) {
			path.lineTo(polygon.getPointListX().get(i), polygon.getPointListY()
					.get(i));
		}
		path.lineTo(polygon.getPointListX().get(0), polygon.getPointListY()
				.get(0));

		setBitMapScale();

	}

	public void setMoveTo(int x, int y) {
		path.moveTo(x, y);
	}

	public void setLineTo(int x, int y) {

		path.lineTo(x, y);

	}

	/**
	 * The scale is recomputed from the current bitmap, so a piece that has just received another
	 * image starts fitted to that image.
	 */
	public void resetData() {
		this.point_x = this.star_point_x;
		this.point_y = this.star_point_y;
		setBitMapScale();
		this.scale = this.star_scale;

	}

	/**
	 * Fits by width first; if the height then falls short, it fits by height and, while still too
	 * narrow, adds 0.2 up to five times. Window 200x300 with a 400x400 bitmap: 0.5 gives height
	 * 200 < 300, so the scale becomes 0.75 and the width 300.
	 */
	private void setBitMapScale() {
		int bitmap_w, bitmap_h;
		bitmap_w = bitmap.getWidth();
		bitmap_h = bitmap.getHeight();
		scale = (float) max_windows_w / bitmap_w;

		int h = (int) (bitmap_h * scale), w = (int) (bitmap_w * scale);

		if (h < max_windows_h) {

			scale = (float) max_windows_h / bitmap_h;
			w = (int) (bitmap_w * scale);

			if (w < max_windows_w) {
				for (int i = 0; i < 5; i++) {
					scale += 0.2f;
					w = (int) (bitmap_w * scale);
					if (w >= max_windows_w) {
						break;
					}
				}

			}
		}

		star_scale = this.scale;
	}

	public void setScale(float scale) {

		this.scale = scale;
	}

	public float getScale() {

		return scale;
	}

	public Path getPath() {
		return path;
	}

	public int getPointX() {
		return point_x;
	}

	public int getPointY() {
		return point_y;
	}

	public void setPointX(int x) {
		this.point_x = x;
	}

	public void setPointY(int y) {
		this.point_y = y;
	}

	public int getWindowX() {
		return windows_x;
	}

	public int getWindowY() {
		return windows_y;
	}

	public int getWindowW() {
		return this.max_windows_w;
	}

	public int getWindowH() {
		return this.max_windows_h;
	}

}
