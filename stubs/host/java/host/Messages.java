/*
 * The stand-in backend's area: Messages, chats and notifications.
 */
package host;

import java.util.Map;

public class Messages {

    Messages(final Store s, Map<String, StubServer.Call> calls) {
    }
}
