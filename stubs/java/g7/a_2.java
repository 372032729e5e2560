// Stands in for the page indicator's AnimationManager.
package g7;

import h7.b_2;

public class a_2 {
    private final n7.a_2 indicator;
    private final b_2.a_2 listener;

    public a_2(n7.a_2 indicator, b_2.a_2 listener) {
        this.indicator = indicator;
        this.listener = listener;
    }
}
