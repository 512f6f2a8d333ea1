/*
 * Program description values, each stored under a fixed parameter name through StreamData.put. A
 * setter that takes an object removes its value when given null.
 */
package com.gemius.sdk.stream;

/**
 * Description of a program, sent when it starts.
 */
public class ProgramData extends StreamData {
    private static final long serialVersionUID = 1L;

    public enum ProgramType {
        VIDEO
    }

    public void setName(String name) {
        put("name", name);
    }

    /**
     * In seconds; -1 for a live stream.
     */
    public void setDuration(int duration) {
        put("duration", duration);
    }

    public void setPremiereDate(String premiereDate) {
        put("premiereDate", premiereDate);
    }

    public void setTypology(String typology) {
        put("typology", typology);
    }

    public void setProgramType(ProgramType programType) {
        // The type goes as its lower-case name, so VIDEO is sent as "video".
        put("programType", programType == null ? null : programType.name().toLowerCase(java.util.Locale.ROOT));
    }

    public void setSeries(String series) {
        put("series", series);
    }
}
