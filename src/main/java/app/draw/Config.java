/*
 * Holds one constant flag, always true, as a boxed Boolean.
 */
package app.draw;

public class Config {
    public static final Boolean ENABLED = Boolean.TRUE;
}
