/*
 * Lets the user crop or rotate a bitmap, then writes the crop to a JPEG file whose path goes back
 * to the caller. onCreate shows the bitmap held in MyApplication.cropped. initViews reads the
 * target path from the "path" intent extra and wires the Done and Rotate buttons. On Done, the
 * cropped bitmap replaces MyApplication.cropped and saveToLocal writes it. The resulting path, or
 * null if saving failed, returns with RESULT_OK before the activity finishes.
 */
package com.prisavan.alevel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.prisavan.alevel.R;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.widget.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CorpActivity extends Activity{
	private String img_path;
	private CropImageView mCropView;
    private RelativeLayout mRootLayout;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		initViews();
		// The image to crop comes from the application object, not the intent, so the caller must
		// store it there before starting this activity.
		mCropView.setImageBitmap(((MyApplication)getApplication()).cropped);
		
	}
	
	/**
	 * 创建图片目录并生成目标图片文件名
	 */
	private void genLastPicPath() {

		String savePath = UserConstants.SAVE_IMG_PATH;
		File savedir = new File(savePath);
		if(!savedir.exists()){
			savedir.mkdirs();
		}
		// 例如 t123.jpg
		String str = "t"
				+ String.valueOf(System.currentTimeMillis()).substring(5)
				+ ".jpg";

	}

	/**
	 * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
	 */
	public final int COMPRESS  =70;
	/**
	 * Overwrites path when it contains UserConstants.PATH; otherwise it creates SAVE_IMG_PATH if
	 * needed and writes a new file there. Returns the path written, or null if opening or writing
	 * the file throws.
	 */
	public String saveToLocal(Bitmap cropped,String path) {
		FileOutputStream fos = null;
		try {
			System.out.println("samplecoder01   crop  saveToLocal  path.contains(UserConstants.PATH)=="+path.contains(UserConstants.PATH));
			if (path.contains(UserConstants.PATH)) {
				fos = new FileOutputStream(path);
				// 将bitmap存入图片中
				cropped.compress(Bitmap.CompressFormat.JPEG, COMPRESS, fos);

				// 关闭流
				fos.flush();
				fos.close();
			} else {
				String savePath = UserConstants.SAVE_IMG_PATH;
				File savedir = new File(savePath);
				if(!savedir.exists()){
					savedir.mkdirs();
				}
				// 例如 t123.jpg
				String str = "t"
						+ String.valueOf(System.currentTimeMillis()).substring(5)
						+ ".jpg";
				// The file name is "t", then the current millisecond time with its first five
				// digits dropped, then ".jpg"; a time of 1234567890123 gives t67890123.jpg.
				str = savePath + "/" + str;
				// In this branch the returned path is the newly made file, not the one passed in.
				path = str;
		
				fos = new FileOutputStream(str);
				// 将bitmap存入图片中
				cropped.compress(Bitmap.CompressFormat.JPEG, COMPRESS, fos);
		
				// 关闭流
				fos.flush();
				fos.close();
			}
			return path;
		} catch (FileNotFoundException e) {
			System.out.println("samplecoder01   crop  saveToLocal  FileNotFoundException==");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("samplecoder01   crop  saveToLocal  IOException==");
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}
	
	private void initViews() {
		Intent i =getIntent();
	    img_path = i.getStringExtra("path");
	    System.out.println("samplecoder01   crop  img_path=="+img_path);
	        mCropView = (CropImageView) findViewById(R.id.cropImageView);
	        mCropView.setInitialFrameScale(1.0f);

	        mCropView.setCropMode(CropImageView.CropMode.RATIO_FREE);

	        findViewById(R.id.buttonDone).setOnClickListener(btnListener);
	        findViewById(R.id.buttonRotateImage).setOnClickListener(btnListener);
	        mRootLayout = (RelativeLayout) findViewById(R.id.layout_root);
	    }
	
	private final View.OnClickListener btnListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
        	// Runs before the switch, so it applies to both buttons.
        	mCropView.setInitialFrameScale(0.75f); // Initially 75% of image wrapped by overlay
             switch (v.getId()) {
                 case R.id.buttonDone:
					//裁剪完成后，应该保存裁剪
					((MyApplication)getApplication()).cropped=mCropView.getCroppedBitmap();//获取裁剪后的图片
					System.out.println("samplecoder01   crop  saveToLocal  cropped=="+((MyApplication)getApplication()).cropped);
					System.out.println("samplecoder01   crop  saveToLocal  img_path=="+img_path);
					String path = saveToLocal(((MyApplication)getApplication()).cropped,img_path);
					
					Intent i = new Intent();
					i.putExtra("path", path);
					System.out.println("samplecoder01   crop  saveToLocal  path=="+path);
					// RESULT_OK is set whether or not saving worked; a failed save shows only as a
					// null path extra.
					setResult(RESULT_OK,i);
					finish();
                     break;
                 case R.id.buttonRotateImage:
                     // Each press turns the image a further 90 degrees; any exception from the
                     // rotation is ignored.
                     try {
                    	 mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);//旋转
					} catch (Exception e) {
					}
                     break;
             }
         }
     };
}
