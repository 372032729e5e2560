// Stands in for Kotlin's collection helpers; hands on to kotlin.collections.CollectionsKt.
package p8;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class j_2 {

    public static <T> List<T> L(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> f() {
        return CollectionsKt.emptyList();
    }

    public static <T> List<T> v(Iterable<? extends T> iterable) {
        return CollectionsKt.filterNotNull(iterable);
    }

    public static <T> int n(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> List<T> N(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    public static <T> List<T> t(Iterable<? extends T> iterable) {
        return CollectionsKt.distinct(iterable);
    }
}
