// Stands in for the page indicator's DrawManager: holds the indicator and the last value.
package l7;

public class a_2 {
    private final n7.a_2 indicator = new n7.a_2();
    private i7.a_2 value;

    public n7.a_2 b() {
        return indicator;
    }

    public void e(i7.a_2 value) {
        this.value = value;
    }
}
