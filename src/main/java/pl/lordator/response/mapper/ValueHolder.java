package pl.lordator.response.mapper;

/**
 * Holds the mutable result that a mapper fills in; O names the JSON type it reads.
 */
public abstract class ValueHolder<O, T> {

    protected T value;


    public ValueHolder(final T value) {
        this.value = value;
    }

}
