/*
 * The stand-in backend's area: The home feed (Index/*) and the lists of posts.
 */
package host;

import java.util.Map;

public class Feeds {

    Feeds(final Store s, Map<String, StubServer.Call> calls) {
    }
}
