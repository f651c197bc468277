package Sa;

import io.azam.ulidj.ULID;

/**
 * ULID generator for user and session IDs.
 */
public class a_2 {
    /**
     * A new 26-character ULID string.
     */
    public String d() {
        return ULID.random();
    }
}
