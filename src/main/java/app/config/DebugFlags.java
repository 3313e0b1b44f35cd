/*
 * Holds Boolean debug switches chained by assignment, so debugEnabled starts false and FLAG_COPY
 * true; only debugEnabled is reassignable.
 */
package app.config;

public class DebugFlags {

    public static final Boolean FLAG_TRUE = true;
    public static final Boolean DEBUG = false;

    public static final Boolean DEBUG_MIRROR = DEBUG;

    public static final Boolean DEBUG_MIRROR_COPY = DEBUG_MIRROR;

    public static final Boolean FLAG_COPY = FLAG_TRUE;

    public static Boolean debugEnabled = DEBUG_MIRROR_COPY;
}
