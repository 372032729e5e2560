// Stands in for Kotlin's Lambda, the base of the lambda classes.
package z8;

public abstract class g_2<R> {
    private final int arity;

    public g_2(int arity) {
        this.arity = arity;
    }
}
