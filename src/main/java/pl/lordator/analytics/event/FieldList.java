/*
 * Ordered get-or-create store of event fields. Each get scans the list and, when no field matches,
 * appends a new one, so lookups never return null and fields keep first-request order.
 */
package pl.lordator.analytics.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import pl.lordator.util.format.ReflectiveStrings;

public final class FieldList implements Iterable<Field> {

  private final List<Field> fields;

  public FieldList() {
    fields = new ArrayList<Field>();
  }

  /**
   * Enum and string lookups follow the different matching rules in Field.is.
   */
  public final Field get(Enum key) {
    for (Field field : fields) {
      if (field.is(key)) {
        return field;
      }
    }
    return add(new Field(key));
  }

  public final Field get(String key) {
    for (Field field : fields) {
      if (field.is(key)) {
        return field;
      }
    }
    return add(new Field(key));
  }

  private Field add(Field entry) {
    fields.add(entry);
    return entry;
  }

  @Override
  public final Iterator<Field> iterator() {
    return fields.iterator();
  }

  @Override
  public final String toString() {
    return ReflectiveStrings.toString(this);
  }
}
