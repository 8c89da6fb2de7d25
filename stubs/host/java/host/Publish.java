/*
 * The stand-in backend's area: Publishing posts and videos.
 */
package host;

import java.util.Map;

public class Publish {

    Publish(final Store s, Map<String, StubServer.Call> calls) {
    }
}
