package com.pelvatix.sdk.android.diagnostics;

import android.location.Location;

import java.util.Date;

/**
 * Builder for events. Subclasses override build, setBuildDataInEvent and getDefaultName.
 */
public class LoggableEvent$Builder {

    private String name;
    private Date timestamp;
    private Location location;
    private String description;

    public LoggableEvent$Builder setName(String name) {
        this.name = name;
        return this;
    }

    public LoggableEvent$Builder setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public LoggableEvent$Builder setLocation(Location location) {
        this.location = location;
        return this;
    }

    public LoggableEvent$Builder setDescription(String description) {
        this.description = description;
        return this;
    }

    public LoggableEvent build() {
        LoggableEvent event = new LoggableEvent();
        setBuildDataInEvent(event);
        return event;
    }

    protected void setBuildDataInEvent(LoggableEvent event) {
        // Without an explicit name the subclass default is used. Example: "BackendCommunication".
        event.name = this.name != null ? this.name : getDefaultName();
        event.location = this.location;
        // The timestamp defaults to the time of build(), not the time the builder was created. The
        // uploader uses it as its watermark.
        event.timestamp = this.timestamp != null ? this.timestamp : new Date();
        event.description = this.description;
    }

    protected String getDefaultName() {
        return "GenericEvent";
    }
}
