/*
 * Two-valued sign marker, where MINUS has ordinal 0 and PLUS has ordinal 1.
 */
package unnamed;

public enum Sign {
    MINUS,
    PLUS
}
