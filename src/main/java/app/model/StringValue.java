/*
 * Mutable box holding one String in its public value field.
 */
package app.model;

public class StringValue {
    public String value;

    public StringValue(String value) {
        this.value = value;
    }
}
