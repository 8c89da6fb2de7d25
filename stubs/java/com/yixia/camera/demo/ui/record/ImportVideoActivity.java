// Stand-in for the Yixia camera demo's import editor: a plain Activity that accepts the picked
// video unchanged (RESULT_OK) and closes.
package com.yixia.camera.demo.ui.record;

import android.app.Activity;
import android.os.Bundle;

public class ImportVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
