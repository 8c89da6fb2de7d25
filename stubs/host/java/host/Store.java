/*
 * The stand-in backend's data, kept in memory for the life of the JVM (see StubServer).
 */
package host;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {

    public static class User {
        public String uid, telephone, password, uname, avatar = "";
        public String deviceToken = "";
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last SMS code sent to each telephone number, as the phone would receive it. */
    public final Map<String, String> codes = new HashMap<>();
    /** Files the server holds, by name, served at /files/<name>. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The sponsored start screen: an empty picpath means none. */
    public String screenPicpath = "", screenLink = "";
    private int nextUid = 10001;
    private int nextCode = 4821;

    public User userByPhone(String telephone) {
        for (User u : users.values()) {
            if (u.telephone != null && u.telephone.equals(telephone)) return u;
        }
        return null;
    }

    public User addUser(String telephone, String password) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.telephone = telephone;
        u.password = password;
        u.uname = "user" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    public String newCode(String telephone) {
        String code = String.valueOf(nextCode);
        nextCode = (nextCode * 7 + 13) % 9000 + 1000;
        codes.put(telephone, code);
        return code;
    }
}
