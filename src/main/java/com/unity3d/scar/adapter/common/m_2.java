package com.unity3d.scar.adapter.common;

/**
 * An adapter error: its code, its message and the arguments that describe it, read by the error
 * handler.
 */
public abstract class m_2 {

    /**
     * Error code.
     */
    public c_2 a;

    /**
     * Message as given, possibly null.
     */
    public String b;

    /**
     * Arguments, in the order the factory wrote them.
     */
    public Object[] c;

    /**
     * format is stored unformatted, and args keeps the caller's array rather than a copy.
     */
    public m_2(c_2 errorCode, String format, Object... args) {
        this.a = errorCode;
        this.b = format;
        this.c = args;
    }

    /**
     * The tests expect "GMA" for a show error.
     */
    public abstract String getDomain();
}
