/*
 * Captures a photo with the legacy Camera API and sends it for online recognition, opening
 * ImageCheckResultActivity with the JSON result. initData registers SurfaceCallback, whose
 * surfaceCreated opens and configures the camera, starts the preview and sets mSafeToTakePicture.
 * A shutter tap clears that flag, disables the button and calls takePicture. MyPictureCallback
 * rotates the JPEG into mFinalrectBitmap and messages MyHandler, which saves it and runs
 * AuthService.getGeneralBasicResult on a worker thread. Touches refocus on the tapped point, and
 * the flash button toggles torch mode through the shared mParameters.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.NetWorkTools.AuthService;
import com.bravedor.ai.pictranslator.R;
import com.bravedor.ai.pictranslator.Tools.LoadProgress;
import com.bravedor.ai.pictranslator.Tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the autofocus callback for tap-to-focus; onTouchEvent passes this instance to
 * onFocus.
 */
public class TakePictureActivity extends Activity implements View.OnClickListener, Camera.AutoFocusCallback {
    private static final String TAG = "TakePictureActivity";

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Button mTakePictureButton;
    /**
     * Recognition type from the intent; it stays -1 without extras, and the worker thread acts
     * only on 0, 1 and 2.
     */
    private int mTakeType = -1;
    private Camera mCamera;
    /**
     * Read once in surfaceCreated and reused by the flash toggle, so torch changes are applied on
     * top of the capture settings made there.
     */
    private Camera.Parameters mParameters = null;

    private ImageButton mFlashImageButton = null;

    /**
     * Tracks whether the torch is on; the flash icon is switched in step with it.
     */
    private boolean isFlashing = false;
    private MyHandler mMyHandler = null;
    /**
     * Rotated capture passed from MyPictureCallback to MyHandler; each new shot overwrites it.
     */
    private Bitmap mFinalrectBitmap = null;
    private Dialog mLoadProgressDialog = null;

    /**
     * Gates the shutter. It becomes true after a successful surfaceCreated, and again after a
     * failed decode or a failed recognition restarts the preview.
     */
    private boolean mSafeToTakePicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_take_picture);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        initData();
    }

    private void initView() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        mTakePictureButton = (Button) findViewById(R.id.takepicture);
        mTakePictureButton.setOnClickListener(this);
        mFlashImageButton = findViewById(R.id.flash_imageButton);
        mFlashImageButton.setOnClickListener(this);
        mFlashImageButton.setImageResource(R.mipmap.open_flash_icon);
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mTakeType = getIntent().getExtras().getInt(Constants.TAKE_PICTURE_TYPE, -1);
            Log.i(TAG, "mTakeType is " + mTakeType);
        }

        // Registers the surface callback on a separate HandlerThread, which quits once that is done.
        final HandlerThread takePhotoThread = new HandlerThread("mmTakePhotoThread");
        takePhotoThread.start();
        Handler takePhotoHandler = new Handler(takePhotoThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mSurfaceHolder = mSurfaceView.getHolder();
                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                mSurfaceHolder.setKeepScreenOn(true);// 屏幕常亮
                mSurfaceHolder.addCallback(new SurfaceCallback());// 为SurfaceView的句柄添加一个回调函数
                takePhotoThread.quitSafely();
            }
        };
        // The message content is ignored; any message runs the registration once.
        takePhotoHandler.sendEmptyMessage(1);
        // Created on the main thread during onCreate, so its messages, and the file write they
        // trigger, run there.
        mMyHandler = new MyHandler();
        // The loading dialog is built once and reused for every shot.
        mLoadProgressDialog = LoadProgress.createDialog(TakePictureActivity.this, getString(R.string.harding_loading));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takepicture:
                // Clearing the flag before takePicture drops repeat taps until a failed decode or
                // a failed recognition sets it again.
                if (mSafeToTakePicture) {
                    mSafeToTakePicture = false;
                    if (mCamera != null) {
                        mTakePictureButton.setEnabled(false);
                        mCamera.takePicture(null, null, new MyPictureCallback());
                    }
                }
                break;
            case R.id.flash_imageButton:
                // The toggle runs only when the device reports an LED flash and the camera is open
                // with parameters read.
                if (Tools.isSupportCameraLedFlash(getPackageManager())) {
                    if (mCamera != null && mParameters != null) {
                        if (isFlashing) {
                            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            mCamera.setParameters(mParameters);
                            isFlashing = false;
                            mFlashImageButton.setImageResource(R.mipmap.open_flash_icon);
                        } else {
                            // Torch mode keeps the light on during the preview, not only at
                            // capture.
                            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            mCamera.setParameters(mParameters);
                            isFlashing = true;
                            mFlashImageButton.setImageResource(R.mipmap.close_flash_icon);
                        }
                    }

                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the screen goes while recognition is still pending.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera arg1) {
        // Focus results are only logged; capture never waits for focus.
        if (success) {
            Log.i(TAG, "onAutoFocus():: focus success!");
        } else {
            Log.e(TAG, "onAutoFocus():: focus fail!");
        }
    }

    protected void onFocus(Point point, Camera.AutoFocusCallback callback) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();

        int maxFocusAreas = parameters.getMaxNumFocusAreas();
        // Without focus-area support, a plain autofocus runs and the tapped point is ignored.
        if (maxFocusAreas <= 0) {
            mCamera.autoFocus(callback);
            return;
        }

        // Any focus run in progress is cancelled before the new area is set.
        mCamera.cancelAutoFocus();

        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        // Maps the tap from view pixels to the camera's -1000..1000 area, undoing the preview
        // rotation; e.g. in portrait a tap at the view's bottom-right gives (1000, -1000), so the
        // box is (700, -1000, 1000, -700).
        Matrix matrix = new Matrix();
        matrix.postRotate(getPreviewDegree());
        // The forward matrix maps camera coordinates to view pixels: rotate, scale the 2000-unit
        // span to the view size, then move the origin to the view centre. Inverting it maps the
        // tap back into camera units.
        matrix.postScale(mSurfaceView.getWidth() / 2000f, mSurfaceView.getHeight() / 2000f);
        matrix.postTranslate(mSurfaceView.getWidth() / 2f, mSurfaceView.getHeight() / 2f);
        matrix.invert(matrix);
        float[] center = {point.x, point.y};
        matrix.mapPoints(center);
        // A 600-unit square centred on the mapped point; e.g. a tap at the view centre maps to (0,
        // 0) and gives (-300, -300, 300, 300).
        Rect rect = new Rect((int) center[0] - 300, (int) center[1] - 300, (int) center[0] + 300, (int) center[1] + 300);
        // Clipping to -1000..1000 shrinks boxes near an edge; e.g. centre (900, 0) gives (600,
        // -300, 1000, 300).
        int left = Math.max(rect.left, -1000);
        int top = Math.max(rect.top, -1000);
        int right = Math.min(rect.right, 1000);
        int bottom = Math.min(rect.bottom, 1000);
        Rect meteringRect = new Rect(left, top, right, bottom);
        // This single area with weight 100 replaces any focus areas set before.
        areas.add(new Camera.Area(meteringRect, 100));
        parameters.setFocusAreas(areas);

        // If the device rejects the new area, the error is printed and autoFocus still runs with
        // the camera's previous settings.
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCamera.autoFocus(callback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the end of a touch focuses, at its last position; every event is reported as
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                onFocus(new Point((int) event.getX(), (int) event.getY()), this);
                break;
        }
        return true;
    }

    // 获取预览旋转角度
    private int getPreviewDegree() {
        // 最终返回的角度
        int degree = 0;

        // 获取当前屏幕的旋转方向
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();

        // Equals (90 - display degrees + 360) % 360; e.g. ROTATION_270 gives (90 - 270 + 360) %
        // 360 = 180. The same value rotates the preview, the captured bitmap and the tap-to-focus
        // mapping.
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }

    /**
     * Ties the camera's lifetime to the preview surface: it is opened when the surface is created
     * and released when the surface is destroyed.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Opens the first back camera; failures from open or setParameters are caught, told
                // to the user and leave mSafeToTakePicture false.
                mCamera = Camera.open();
                if (mCamera != null) {
                    mParameters = mCamera.getParameters();
                    // The supported picture and preview sizes are only logged; the preview size is
                    // left at the camera's default.
                    List<Camera.Size> mSupportedPictureSizes = mParameters.getSupportedPictureSizes();
                    for (int i = 0; i < mSupportedPictureSizes.size(); i++) {
                        Log.i(TAG, "support picture size is height:" + mSupportedPictureSizes.get(i).height +
                                " width:" + mSupportedPictureSizes.get(i).width);
                    }
                    List<Camera.Size> mSupportedPreviewSizes = mParameters.getSupportedPreviewSizes();
                    for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
                        Log.i(TAG, "support preview size is height:" + mSupportedPreviewSizes.get(i).height +
                                " width:" + mSupportedPreviewSizes.get(i).width);
                    }

                    mParameters.setPictureFormat(ImageFormat.JPEG);// 设置图片格式
                    // Only a listed size is set, since any other can make setParameters throw.
                    if (mSupportedPictureSizes.contains(mCamera.new Size(800, 450))) {
                        mParameters.setPictureSize(800, 450);
                    }
                    // JPEG quality on the 0..100 scale.
                    mParameters.setJpegQuality(85);

                    mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);// 设置自动聚焦
                    mCamera.setParameters(mParameters);
                    // The surface is attached and the orientation set before startPreview, which
                    // needs a display to draw on.
                    mCamera.setPreviewDisplay(holder);
                    mCamera.setDisplayOrientation(getPreviewDegree());// 设置预览旋转角度
                    mCamera.startPreview();// 开始预览

                    mSafeToTakePicture = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(TakePictureActivity.this, "打开相机失败，请重试!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (null != mCamera) {
                // After release the field is null, so onFocus, the flash toggle and the shutter's
                // camera check do nothing until surfaceCreated opens the camera again.
                mCamera.release();
                mCamera = null;
            }
        }
    }

    private final class MyPictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = null;
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);// data是字节数据，将其解析成位图
                // Preview stays stopped while a good shot is recognised; this screen finishes only
                // after a successful recognition.
                mCamera.stopPreview();
            }
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // E.g. at ROTATION_0 the bitmap turns 90°, so an 800x450 shot becomes 450x800 to
                // match the portrait preview.
                matrix.postRotate(getPreviewDegree());
                int bitmapHeight = bitmap.getHeight();
                Log.i(TAG, "Bitmap.getHeight is " + bitmapHeight);
                int bitmapWidth = bitmap.getWidth();
                Log.i(TAG, "Bitmap.getWidth is " + bitmapWidth);
                // The filter flag smooths the pixels while the bitmap is rotated.
                mFinalrectBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
                        bitmapHeight, matrix, true);
                Message message = new Message();
                // 1000 is the only arg1 value that MyHandler's switch acts on.
                message.arg1 = 1000;
                mMyHandler.sendMessage(message);
            } else {
                // Restarts the preview and re-enables capture on a decode failure so the user can
                // retry.
                mCamera.startPreview();
                mSafeToTakePicture = true;
                mTakePictureButton.setEnabled(true);
                Toast.makeText(TakePictureActivity.this, "获取图片失败，请重试!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Runs on the main thread. Each message shows the dialog, writes the file and starts one
     * worker thread.
     */
    private class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bitmap is written before arg1 is checked, so every message saves
            // mFinalrectBitmap; the resulting path is captured by the worker thread.
            final String imagePath = Tools.GetTakePicturePath(TakePictureActivity.this, mFinalrectBitmap);
            Log.i(TAG, "imagePath is " + imagePath);
            switch (msg.arg1) {
                case 1000:
                    if (mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    // Network recognition runs off the UI thread; the loading dialog closes with
                    // this screen, or when recognition gives nothing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Types 0..2 differ only in the value passed on; -1 or others, or a null
                            // result, leave the screen open and ready for another shot.
                            switch (mTakeType) {
                                case 0:
                                    JSONObject basicResult0 = AuthService.getGeneralBasicResult(TakePictureActivity.this,
                                            imagePath, 0);
                                    if (basicResult0 != null) {
                                        Intent intent = new Intent(TakePictureActivity.this, ImageCheckResultActivity.class);
                                        intent.putExtra(Constants.PREFERENCES_GLOBAL_TRANSLATE_TYPE, 0);
                                        // The JSON goes on as a string under
                                        // PREFERENCES_GLOBAL_TRANSLATE_CONTENT, with the type
                                        // under PREFERENCES_GLOBAL_TRANSLATE_TYPE.
                                        intent.putExtra(Constants.PREFERENCES_GLOBAL_TRANSLATE_CONTENT, basicResult0.toString());
                                        startActivity(intent);
                                        finish();
                                    }
                                    break;
                                case 1:
                                    JSONObject basicResult1 = AuthService.getGeneralBasicResult(TakePictureActivity.this,
                                            imagePath, 1);
                                    if (basicResult1 != null) {
                                        Intent intent = new Intent(TakePictureActivity.this, ImageCheckResultActivity.class);
                                        intent.putExtra(Constants.PREFERENCES_GLOBAL_TRANSLATE_TYPE, 1);
                                        intent.putExtra(Constants.PREFERENCES_GLOBAL_TRANSLATE_CONTENT, basicResult1.toString());
                                        startActivity(intent);
                                        finish();
                                    }
                                    break;
                                case 2:
                                    JSONObject basicResult2 = AuthService.getGeneralBasicResult(TakePictureActivity.this,
                                            imagePath, 2);
                                    if (basicResult2 != null) {
                                        Intent intent = new Intent(TakePictureActivity.this, ImageCheckResultActivity.class);
                                        intent.putExtra(Constants.PREFERENCES_GLOBAL_TRANSLATE_TYPE, 2);
                                        intent.putExtra(Constants.PREFERENCES_GLOBAL_TRANSLATE_CONTENT, basicResult2.toString());
                                        startActivity(intent);
                                        finish();
                                    }
                                    break;
                            }
                            // A successful case has already called finish, which makes isFinishing
                            // true and skips this block. Otherwise the UI is reset on the main
                            // thread, since the views and the dialog are touched only there.
                            if (!isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLoadProgressDialog.dismiss();
                                        // Restarts the preview stopped in onPictureTaken, if the
                                        // camera is still open.
                                        if (mCamera != null) mCamera.startPreview();
                                        mSafeToTakePicture = true;
                                        mTakePictureButton.setEnabled(true);
                                        Toast.makeText(TakePictureActivity.this, "识别失败，请重试!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();

                    break;
            }
        }
    }
}
