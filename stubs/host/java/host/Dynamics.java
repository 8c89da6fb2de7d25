/*
 * The stand-in backend's area: A post's detail, its likes and comments, and people lists.
 */
package host;

import java.util.Map;

public class Dynamics {

    Dynamics(final Store s, Map<String, StubServer.Call> calls) {
    }
}
