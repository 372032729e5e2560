// Stands in for Kotlin's Function2.
package y8;

public interface p_2<A, B, R> {
    R k(A a, B b);
}
