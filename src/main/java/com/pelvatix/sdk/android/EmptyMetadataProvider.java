package com.pelvatix.sdk.android;

import java.util.Collections;
import java.util.Map;

/**
 * This class provides empty cellular info metadata.
 */
class EmptyMetadataProvider implements CellInfoSource {
    @Override
    public Map<String, String> getCellInfo() {
        // An immutable empty map, so callers cannot add entries.
        return Collections.emptyMap();
    }
}
