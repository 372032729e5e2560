// Stands in for the page indicator's ValueController (only its update listener is used).
package h7;

public class b_2 {

    public interface a_2 {
        void a(i7.a_2 value);
    }
}
