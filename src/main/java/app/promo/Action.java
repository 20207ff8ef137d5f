/*
 * Single-method callback contract with no arguments and no result.
 */
package app.promo;

public interface Action {
	public void execute();
}
