/*
 * The stand-in backend's area: The find page, search, rankings, tags and events.
 */
package host;

import java.util.Map;

public class Finds {

    Finds(final Store s, Map<String, StubServer.Call> calls) {
    }
}
