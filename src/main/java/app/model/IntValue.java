/*
 * Mutable box holding one int in its public value field.
 */
package app.model;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
