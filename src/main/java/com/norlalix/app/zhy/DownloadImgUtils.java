/*
 * Fetches images over HTTP, either streaming the bytes into a file or decoding them into a Bitmap
 * scaled down to fit an ImageView. Both methods catch every exception, print it and return a
 * failure value, false or null, and close their streams in finally blocks where close errors are
 * ignored.
 */
package com.norlalix.app.zhy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils
{

	/**
	 * 根据url下载图片并保存到本地
	 * @param urlStr
	 * @param file
	 * @return
	 */
	public static boolean downloadImgByUrl(String urlStr, File file)
	{
		FileOutputStream fos = null;
		InputStream is = null;
		try
		{
			URL url = new URL(urlStr);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			// Creates or truncates the target file; a failure partway leaves a partial file on
			// disk while the method returns false.
			fos = new FileOutputStream(file);
            // 开始下载
			byte[] buffer = new byte[512];
			// 读取到的数据长度
			int len;
			// 开始读取
			while ((len = is.read(buffer)) != -1)
			{
				// Writes only the len bytes just read, so a final short chunk adds no stale buffer
				// bytes.
				fos.write(buffer, 0, len);
			}

			// 刷新
			fos.flush();
			
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (is != null)
					is.close();
			} catch (IOException e)
			{
			}

			try
			{
				if (fos != null)
					fos.close();
			} catch (IOException e)
			{
			}
		}

		return false;
	}

	/**
	 * 根据URL下载Bitmap
	 * @param urlStr
	 * @param imageview 
	 * @return
	 */
	public static Bitmap downloadImgByUrl(String urlStr, ImageView imageview)
	{
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		HttpURLConnection conn = null;
		
		Bitmap bitmap = null;
		try
		{
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			bis = new BufferedInputStream(conn.getInputStream());
			
			// Marks the start so reset() can decode the same stream twice. The limit has no bound,
			// so the reset works however much the bounds pass reads.
			bis.mark(Integer.MAX_VALUE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns
			// no bitmap.
			BitmapFactory.decodeStream(bis, null, options);
			
			ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageview);
			int inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageSize.width, imageSize.height);
			
			// inSampleSize divides each side, so a value of 4 turns a 2000 x 1600 image into 500 x
			// 400.
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			
			// Rewinds to the mark so the full decode reads the stream from its first byte.
			bis.reset();
			bitmap = BitmapFactory.decodeStream(bis, null, options);
			conn.disconnect();
			return bitmap;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (bis != null)
					bis.close();
			} catch (IOException e)
			{
			}

			try
			{
				if (fos != null)
					fos.close();
			} catch (IOException e)
			{
			}
		}

		return null;
	}

	
	
}
