/*
 * A named, mutable string value in an event. Enum keys match on enum class name plus constant
 * name, so equal constant names from different enums stay separate fields; string keys match on
 * the key text alone.
 */
package pl.lordator.analytics.event;

import pl.lordator.sdk.api.annotation.ExcludeFromDump;
import pl.lordator.util.format.ReflectiveStrings;

public final class Field {

  /**
   * Enum class name and constant name, used to match enum keys; left out of the string dump.
   */
  @ExcludeFromDump
  private final String qualifiedName;

  private final String key;
  private String value;

  public Field(Enum key) {
    qualifiedName = toQualifiedName(key);
    // The key uses toString rather than name, so an enum that overrides toString stores its label
    // here.
    this.key = key.toString();
  }

  public Field(String key) {
    qualifiedName = key;
    this.key = key;
  }

  public final String getKey() {
    return key;
  }

  public final void setValue(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }

  public final boolean is(String key) {
    return this.key.equals(key);
  }

  public final boolean is(Enum key) {
    // A string-keyed field matches here only if its key text equals this class-qualified form.
    return qualifiedName.equals(toQualifiedName(key));
  }

  private static String toQualifiedName(Enum key) {
    return key.getClass().getName() + "_" + key.name();
  }

  @Override
  public final String toString() {
    return ReflectiveStrings.toString(this);
  }
}
