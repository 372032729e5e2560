// Stands in for the page indicator's Indicator settings.
package n7;

public class a_2 {
}
