/*
 * Two independent ways to get a video thumbnail. getVideoThumbnail looks the file path up in the
 * MediaStore and loads the stored MICRO_KIND thumbnail; if the path is not indexed, it decodes a
 * MINI_KIND thumbnail from the file itself. createVideoThumbnail decodes one frame with
 * MediaMetadataRetriever and scales it to the requested size. Either method returns null when no
 * image can be produced.
 */
package com.zalvelin.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.util.HashMap;

public class BitmapUtil {

	private static String TAG = "BitmapUtil";

	public static Bitmap getVideoThumbnail(ContentResolver cr, String url) {

		// These options apply only to the MediaStore load; RGB_565 uses 2 bytes per pixel instead
		// of 4.
		BitmapFactory.Options options = new BitmapFactory.Options();  
		options.inDither = false;  
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		
		// 先从媒体库查询
		Bitmap bitmap = null;
		String[] proj = { MediaStore.Video.Media._ID };
		String where = MediaStore.Video.Media.DATA + " = ?";// 路径作为参数传入,避免拼接SQL
		Log.v(TAG, "where = " + where);
		// The path must equal the DATA column exactly, and query may return null.
		Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, where, new String[] { url }, null);
		Log.v(TAG, "cursor = " + cursor);
		// No cursor or no matching row means the path is not indexed, so a frame is decoded from
		// the file instead.
		if (cursor == null || cursor.getCount() == 0) {
			// 数据库查不到视频的截图,比如刚拍摄的视频,需要自己用创建截图过程,会花费一些时间哦
			if (cursor != null) {
				cursor.close();
			}
			bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);// 使用MINI_KIND作为type
		} else {
			// When several rows share the path, only the first one is used.
			cursor.moveToFirst();
			// 视频的id值,需要这个值来从数据库中读取视频截图
			String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
			Log.v(TAG, "videoId = " + videoId);
			if (videoId == null) {
				cursor.close();
				bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);// 使用MINI_KIND作为type
			} else {
				// The cursor is closed before the slow thumbnail load; each branch closes it
				// exactly once.
				cursor.close();
				
				// _ID is an integer column, so its text parses as a long.
				long videoIdLong = Long.parseLong(videoId);
				// 使用Android 系统的媒体库,加载路径path所对应视频的截图
				bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoIdLong, MediaStore.Video.Thumbnails.MICRO_KIND, options);// 使用MICRO_KIND作为type
				Log.v(TAG, "bitmap = " + bitmap);
			}
		}
		return bitmap;

	}

	/**
	 * 获取压缩图
	 * 
	 * @param videoPath
	 * @param width
	 * @param height
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static Bitmap createVideoThumbnail(String videoPath, int width, int height) {
		Bitmap bitmap = null;
		int kind = MediaStore.Images.Thumbnails.MICRO_KIND;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// On API 14 and above, the overload with a headers map is used, here with an empty
			// map.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				retriever.setDataSource(videoPath, new HashMap<String, String>());
			} else {
				retriever.setDataSource(videoPath);
			}
			// No time is given, so the retriever chooses which frame to return.
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			// Assume this is a corrupt video file
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
		} finally {
			// Release runs even after a decode failure, and its own exceptions are swallowed so
			// they do not replace the result.
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
			// kind is fixed at MICRO_KIND, so any decoded frame is center-cropped and scaled; for
			// example, a 1920x1080 frame with a 96x96 request gives a 96x96 crop of the center.
			// The input is recycled, so the full frame must not be used afterwards.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

}
