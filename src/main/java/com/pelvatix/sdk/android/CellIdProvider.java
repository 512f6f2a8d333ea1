/*
 * Reports the GSM cell id of the device as a map with one entry. It tries the cell info list first
 * and falls back to the older cell location. Integer.MAX_VALUE passes between the helpers as the
 * not-found value and becomes the string "NA" at the end.
 */
package com.pelvatix.sdk.android;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CellIdProvider implements CellInfoSource {

    private final TelephonyManager telephonyManager;

    CellIdProvider(final TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public Map<String,String> getCellInfo() {

        Map<String,String> cellInfo = new HashMap<>( 1 );
        cellInfo.put( "gsmCid", this.getCellId() );

        return cellInfo;
    }

    private String getCellId() {

        // Integer.MAX_VALUE marks a cell id that could not be determined
        int cellId = this.cellIdFromCellInfo();
        cellId = cellId == Integer.MAX_VALUE ?
                this.cellIdFromCellLocation() : cellId;

        return cellId == Integer.MAX_VALUE ? "NA" : String.valueOf( cellId );
    }

    @TargetApi(17)
    private int cellIdFromCellInfo() {

        // getAllCellInfo needs API level 17, so older devices go straight to the cell location
        // fallback.
        if( Build.VERSION.SDK_INT < 17 ) {
            return Integer.MAX_VALUE;
        }

        List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
        if (cellInfos == null){
            return Integer.MAX_VALUE;
        }

        CellInfoGsm cellInfoGsm = null;
        // When several GSM entries are present, the last one in the list wins; for example, LTE,
        // then GSM cid 1234, then GSM cid 5678 gives 5678.
        for (final CellInfo cellInfo : cellInfos){
            cellInfoGsm = cellInfo instanceof CellInfoGsm ? (CellInfoGsm)cellInfo : cellInfoGsm;
        }

        if( cellInfoGsm == null ) {
            return Integer.MAX_VALUE;
        }

        int cid = cellInfoGsm.getCellIdentity().getCid();
        return cid == Integer.MAX_VALUE ? Integer.MAX_VALUE : cid;
    }

    private int cellIdFromCellLocation() {

        CellLocation cellLocation = this.telephonyManager.getCellLocation();
        if( cellLocation == null ) {
            return Integer.MAX_VALUE;
        }

        if( !(cellLocation instanceof GsmCellLocation) ) {
            return Integer.MAX_VALUE;
        }

        int cid = ((GsmCellLocation) cellLocation).getCid();
        // GsmCellLocation reports -1 for an unknown cid, which is turned into the shared not-found
        // value.
        return cid == -1 ? Integer.MAX_VALUE : cid;
    }
}
