// Stand-in for the Umeng feedback SDK's conversation screen: a plain, empty Activity.
package com.umeng.fb;

import android.app.Activity;

public class ConversationActivity extends Activity {
}
