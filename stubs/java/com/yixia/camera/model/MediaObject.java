// Stand-in for the Yixia camera SDK's recording: its recorded parts and where its files go
// (<dir>/<key>.obj for the saved object, <dir>/<key>.mp4 for the output video).
package com.yixia.camera.model;

import android.os.SystemClock;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;

public class MediaObject implements Serializable {
    private String mKey;
    private String mOutputDirectory;
    private LinkedList<MediaPart> mMediaList = new LinkedList<MediaPart>();

    public MediaObject(String key, String outputDirectory) {
        mKey = key;
        mOutputDirectory = outputDirectory;
    }

    public String getObjectFilePath() {
        return mOutputDirectory + File.separator + mKey + ".obj";
    }

    public String getOutputTempVideoPath() {
        return mOutputDirectory + File.separator + mKey + ".mp4";
    }

    public LinkedList<MediaPart> getMedaParts() {
        return mMediaList;
    }

    public MediaPart getCurrentPart() {
        return mMediaList.isEmpty() ? null : mMediaList.getLast();
    }

    /** Milliseconds recorded, including the part being recorded now. */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : mMediaList) {
            duration += part.getDuration();
        }
        return duration;
    }

    /** Removes the recording's files and folder. */
    public void delete() {
        File dir = new File(mOutputDirectory);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
        mMediaList.clear();
    }

    public static class MediaPart implements Serializable {
        public int startTime;
        public int endTime;
        public int duration;
        public boolean recording;
        public long recordStart;

        public int getDuration() {
            return recording ? (int) (SystemClock.uptimeMillis() - recordStart) : duration;
        }
    }
}
