/*
 * Passes the input EventLog to an AnalyticsReporter and returns the EventsInfo it produces, using
 * an optional event name and parameter list fixed at construction. The no-argument constructor
 * leaves both null, and each run creates a new reporter.
 */
package pl.lordator.player.task;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import pl.lordator.analytics.log.EventLog;
import pl.lordator.player.facade.AnalyticsReporter;
import pl.lordator.feed.model.ext.EventsInfo;

public final class EventReportTask extends BaseTask<EventLog, EventsInfo> {

    @Nullable
    private final String eventName;

    @Nullable
    private final List<String> eventParams;

    public EventReportTask() {
        this(null, null);
    }

    public EventReportTask(@Nullable final String eventName, @Nullable final List<String> eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    @Override
    protected final EventsInfo execute(@NotNull final EventLog input) {
        return new AnalyticsReporter(eventName, eventParams).reportEvents(input);
    }
}
