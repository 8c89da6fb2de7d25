// Stand-in for the Yixia camera demo's preview screen of the recorded video. There is no player
// or filter engine: it accepts the video as recorded, gives it a plain cover picture, hands both
// to the app's publish screen (the contest entry screen when isDashibei) and closes the capture
// screen, as the demo's "next" does.
package com.yixia.camera.demo.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.norlalix.app.activity.RacePhotosActivity;
import com.norlalix.app.activityfragement.PictureFragment;
import com.norlalix.app.biz.topic.PublishDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class MediaPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result goes to the app's cache, as the capture screen deletes its recording once told.
        File recorded = new File(getIntent().getStringExtra("output"));
        String name = recorded.getName().substring(0, recorded.getName().lastIndexOf('.'));
        String video = new File(getCacheDir(), name + ".mp4").getPath();
        String cover = new File(getCacheDir(), name + ".jpg").getPath();
        try {
            // The stand-in recorder keeps no frames: a recording without an imported file is empty.
            if (recorded.exists()) {
                Files.copy(recorded.toPath(), Paths.get(video), StandardCopyOption.REPLACE_EXISTING);
            } else {
                new File(video).createNewFile();
            }
            Bitmap frame = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            FileOutputStream out = new FileOutputStream(cover);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("isDashibei", false)) {
            RacePhotosActivity.launch(this, cover, video, false);
        } else {
            PublishDetailsActivity.launch(this, cover, video);
        }
        sendBroadcast(new Intent(PictureFragment.action_video_ok));
        finish();
    }
}
