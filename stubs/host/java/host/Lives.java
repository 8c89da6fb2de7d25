/*
 * The stand-in backend's area: Live rooms, gifts, replays and TV.
 */
package host;

import java.util.Map;

public class Lives {

    Lives(final Store s, Map<String, StubServer.Call> calls) {
    }
}
