// Stands in for the app's logger (a Timber wrapper); hands on to timber.log.Timber.
package ha;

import timber.log.Timber;

public final class a_2 {

    public static final a_3 a = new a_3();

    public static void b(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void c(Throwable throwable) {
        Timber.e(throwable);
    }

    public static final class a_3 {
        public void a(String format, Object... args) {
            Timber.d(format, args);
        }

        public void e(String format, Object... args) {
            Timber.e(format, args);
        }
    }
}
