// Stand-in for the Yixia camera SDK's recorder. It opens the camera for the preview, keeps the
// timing of each pressed part and the flash/camera switches, but writes no video; encoding
// reports start and completion on the main thread.
package com.yixia.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.util.List;

public abstract class MediaRecorderBase {

    public interface OnErrorListener {
        void onVideoError(int what, int extra);

        void onAudioError(int what, String message);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnEncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    public Camera camera;
    public int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaObject mMediaObject;
    private SurfaceHolder mSurfaceHolder;
    private OnEncodeListener mOnEncodeListener;
    private boolean mFlashOn;

    public static boolean isSupportFrontCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        // No recording engine, so no errors to report.
    }

    public void setOnEncodeListener(OnEncodeListener listener) {
        mOnEncodeListener = listener;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
    }

    public MediaObject setOutputDirectory(String key, String path) {
        new File(path).mkdirs();
        mMediaObject = new MediaObject(key, path);
        return mMediaObject;
    }

    public void prepare() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(mCameraId);
            camera.setPreviewDisplay(mSurfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            camera = null;
        }
    }

    public void release() {
        stopRecord();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public boolean isFrontCamera() {
        return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void switchCamera() {
        mCameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        release();
        prepare();
    }

    public boolean getFlashModeState() {
        return mFlashOn;
    }

    /**
     * Only the flag flips here; the camera's flash mode is never set, whereas the SDK switches the
     * torch.
     */
    public void toggleFlashMode() {
        mFlashOn = !mFlashOn;
    }

    /** No focus engine: always answers that no focus was started. */
    public boolean manualFocus(Camera.AutoFocusCallback callback, List<Camera.Area> focusAreas) {
        return false;
    }

    public MediaObject.MediaPart startRecord() {
        if (mMediaObject == null) {
            return null;
        }
        MediaObject.MediaPart part = new MediaObject.MediaPart();
        part.startTime = mMediaObject.getDuration();
        part.recordStart = SystemClock.uptimeMillis();
        part.recording = true;
        mMediaObject.getMedaParts().add(part);
        return part;
    }

    public void stopRecord() {
        MediaObject.MediaPart part = mMediaObject == null ? null : mMediaObject.getCurrentPart();
        if (part != null && part.recording) {
            part.duration = part.getDuration();
            part.endTime = part.startTime + part.duration;
            part.recording = false;
        }
    }

    /**
     * No video file is built and onEncodeProgress is never called; start and completion come back
     * to back in one task posted to the main thread.
     */
    public void startEncoding() {
        final OnEncodeListener listener = mOnEncodeListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEncodeStart();
                listener.onEncodeComplete();
            }
        });
    }
}
