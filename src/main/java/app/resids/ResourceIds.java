/*
 * Holds three integer ids as constants, each assigned once in a static initializer.
 */
package app.resids;

public final class ResourceIds {
    public static final int primaryId;
    public static final int secondaryId;
    public static final int tertiaryId;

    static {
        primaryId = 2131427667;
        secondaryId = 2131427668;
        tertiaryId = 2131427850;
    }
}
