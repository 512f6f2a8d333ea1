/*
 * Supplies cell information as string keys mapped to string values.
 */
package com.pelvatix.sdk.android;

import java.util.Map;

interface CellInfoSource {
    Map<String, String> getCellInfo();
}
