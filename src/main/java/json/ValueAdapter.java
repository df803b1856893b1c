/*
 * The serialize-side contract: supports selects an adapter by class, and serialize returns the
 * form to be written.
 */
package json;

/**
 * Turns a value into one JsonSerializer can write: a simple value, a List or a Map.
 */
public interface ValueAdapter {

    boolean supports(Class<?> clazz);

    Object serialize(Object value);
}
