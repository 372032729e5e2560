// Stands in for Kotlin's Function1.
package y8;

public interface l_2<P, R> {
    R b(P p);
}
