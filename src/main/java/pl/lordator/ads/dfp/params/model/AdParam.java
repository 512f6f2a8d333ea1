/*
 * Key/value URL parameter; withValue sets the value and returns the parameter.
 */
package pl.lordator.ads.dfp.params.model;

public interface AdParam {

    String getKey();
    String getValue();
    AdParam withValue(String value);

}
