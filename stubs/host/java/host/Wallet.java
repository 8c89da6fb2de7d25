/*
 * The stand-in backend's area: The wallet: recharge, exchange and withdrawal.
 */
package host;

import java.util.Map;

public class Wallet {

    Wallet(final Store s, Map<String, StubServer.Call> calls) {
    }
}
