/*
 * Holds the target that subclasses fill and return; it is stored by reference at construction, not
 * copied.
 */
package pl.lordator.response.mapper;

public abstract class ValueHolder<O, T> {

    protected T target;


    public ValueHolder(final T value) {
        this.target = value;
    }

}
