// Stand-in for the Yixia camera SDK's native-encoder recorder: the base stand-in as is.
package com.yixia.camera;

public class MediaRecorderNative extends MediaRecorderBase {
}
