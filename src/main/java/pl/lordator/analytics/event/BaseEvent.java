package pl.lordator.analytics.event;

import java.util.Iterator;
import pl.lordator.util.format.ReflectiveStrings;

public abstract class BaseEvent implements Iterable<Field> {

  private final FieldList fields = new FieldList();

  /**
   * Runs before subclass fields are set, so getAccount must not read subclass state. UUID is added
   * here with no value until setUuid.
   */
  public BaseEvent(String eventName) {
    addField(FieldKey.ACCOUNT_NAME).setValue(getAccount());
    addField(FieldKey.EVENT_NAME).setValue(eventName);
    addField(FieldKey.UUID);
  }

  public void setUuid(String uuid) {
    getField(FieldKey.UUID).setValue(uuid);
  }

  /**
   * Returns the field with the given key, adding it when it is not present yet.
   */
  public Field addField(String key) {
    return fields.get(key);
  }

  /**
   * Returns the field with the given key, adding it when it is not present yet.
   */
  public Field addField(Enum key) {
    return fields.get(key);
  }

  /**
   * Same add-if-missing behaviour as addField.
   */
  protected Field getField(Enum key) {
    return fields.get(key);
  }

  @Override
  public Iterator<Field> iterator() {
    return fields.iterator();
  }

  @Override
  public String toString() {
    return ReflectiveStrings.toString(this);
  }

  public abstract String getAccount();
}
