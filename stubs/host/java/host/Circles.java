/*
 * The stand-in backend's area: Circles and their topics.
 */
package host;

import java.util.Map;

public class Circles {

    Circles(final Store s, Map<String, StubServer.Call> calls) {
    }
}
