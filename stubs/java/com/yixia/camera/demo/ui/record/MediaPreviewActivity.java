// Stand-in for the Yixia camera demo's preview screen of the recorded video: a plain, empty
// Activity (there is no player or filter engine).
package com.yixia.camera.demo.ui.record;

import android.app.Activity;

public class MediaPreviewActivity extends Activity {
}
