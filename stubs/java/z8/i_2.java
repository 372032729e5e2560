// Stands in for Kotlin's Ref.ObjectRef, a holder of one value.
package z8;

public final class i_2<T> {
    public T o;
}
