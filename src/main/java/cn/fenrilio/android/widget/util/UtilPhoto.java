/*
 * Singleton helper that starts the camera or the image picker for a result, and stores a
 * downscaled copy of a bitmap at a fixed path. startCamera and startAlbum first check UtilSDCard;
 * if no card is found they show a toast and do not launch. The launching Activity gets the outcome
 * in onActivityResult under FOR_CAMERA or FOR_ALBUM. saveBitmap deletes the file from
 * getDefaultFile, shrinks the image with smallBitmap, then writes it through UtilData to
 * getDefaultPhotoPath.
 */
package cn.fenrilio.android.widget.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * 拍照 
 * 来自相册
 *
 */
public enum UtilPhoto {
	INSTANCE;
	
	private static final String DEFAULT_PHOTO = "/camera_default.jpg";
	/**
	 * Request codes passed to startActivityForResult; the caller's onActivityResult tells album
	 * results from camera results by comparing against these.
	 */
	public final static int FOR_ALBUM = 4001;
	public final static int FOR_CAMERA = 4002;
	
	/**
	 *	调用照相
	 * @param activity
	 * */
	public void startCamera(Activity activity){
		if(!UtilSDCard.INSTANCE.isExistSDCard()){
			Toast.makeText(activity, "没有检测到SD卡", Toast.LENGTH_SHORT).show() ;  
			return ;
		}
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		activity.startActivityForResult(openCameraIntent, FOR_CAMERA);
	}
	
	/**
	 * 图库选取
	 * @param activity
	 */
	public void startAlbum(Activity activity){
		if(!UtilSDCard.INSTANCE.isExistSDCard()){
			Toast.makeText(activity, "没有检测到SD卡", Toast.LENGTH_SHORT).show() ;  
			return ;
		}
		Intent intent1 = new Intent();  
		intent1.setType("image/*");  
		intent1.setAction(Intent.ACTION_GET_CONTENT);  
		activity.startActivityForResult(intent1, FOR_ALBUM);  
	}
	
	/**
	 * 获取拍照默认生成的图像文件路径： sd/WmyImage
	 * */
	public String getDefaultPhotoPath() {
		// The path is the SD card path, then WmyImage/, then DEFAULT_PHOTO.
		StringBuilder builder = new StringBuilder(
								String.valueOf(UtilSDCard.INSTANCE.getSDCardPath())).append("WmyImage/");
		builder.append(DEFAULT_PHOTO);
		return builder.toString(); 
	}
	
	/**
	 * @param smallBimap 将要保存的图片
	 * 保存图片 路径为默认拍照路径
	 * */
	public void saveBitmap(Bitmap smallBimap){
		UtilData.INSTANCE.deleteFile(getDefaultFile());
		// An IOException from the write is caught and ignored, so the caller gets no sign that
		// saving failed.
		try {
			UtilData.INSTANCE.saveBitmap(smallBitmap(smallBimap),getDefaultPhotoPath() );
		} catch (IOException e) {
		}
	}

	/**
	 * Scales the image so its longer side is at most 400 pixels and keeps the aspect ratio:
	 * 800x600 gives scale 1.33, so the result is 400 wide and (int)(400/1.33)=300 high. Equal
	 * sides take the height branch, and an image already within 400 keeps factors of 1.
	 */
	private Bitmap smallBitmap(Bitmap smallBimap) {
		int width = smallBimap.getWidth();
		int height = smallBimap.getHeight();
		double scale = (double)width/height; //宽高比
		int newWidth = width;
		int newHeight = height ;
		if(width>height){
			if(width>400){
				newWidth = 400 ; 
				newHeight =(int) ( 400/scale) ;
			}
		}else {
			if(height>400){
				newHeight = 400 ; 
				newWidth =(int) (  400 *scale) ;
			}
		}
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// createBitmap applies this matrix to the whole source rectangle, with filtering on, to
		// make the resized copy.
		matrix.postScale(scaleWidth, scaleHeight);
		
		// 得到新的图片
		Bitmap resizeBmp = Bitmap
				.createBitmap(smallBimap, 0, 0, width, height,
						matrix, true);
		return resizeBmp ; 
	}
	
	/**
	 * 获取默认文件
	 * */
	public File getDefaultFile() {
		File file = new File(UtilData.INSTANCE.getHomePath(),DEFAULT_PHOTO);
		if(file.exists()){
			// deleteOnExit only schedules removal for when the VM ends; the File is returned
			// either way.
			file.deleteOnExit();
		}
		return file;
	}
	
}
