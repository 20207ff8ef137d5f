/*
 * Empty abstract class with no members or behaviour of its own.
 */
package app.fullscreen;

public abstract class BaseHelper {
}
