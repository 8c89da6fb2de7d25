// Stand-in for the Yixia camera SDK's system-MediaRecorder recorder: the base stand-in as is.
package com.yixia.camera;

public class MediaRecorderSystem extends MediaRecorderBase {
}
