// Stands in for the page indicator's animation Value.
package i7;

public interface a_2 {
}
