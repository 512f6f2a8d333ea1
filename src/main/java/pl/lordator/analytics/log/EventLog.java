/*
 * Keeps logged events in arrival order, allowing duplicates; the iterator walks the live list
 * rather than a copy.
 */
package pl.lordator.analytics.log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import pl.lordator.analytics.event.BaseEvent;

public final class EventLog implements Iterable<BaseEvent> {

  private final List<BaseEvent> events;

  public EventLog() {
    events = new ArrayList<BaseEvent>();
  }

  public final void logEvent(BaseEvent event) {
    events.add(event);
  }

  public final boolean isEmpty() {
    return events.isEmpty();
  }

  @Override
  public final Iterator<BaseEvent> iterator() {
    return events.iterator();
  }

}
