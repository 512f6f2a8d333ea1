/*
 * Holds a placement id and optional extra parameters and turns them into an ad server request URL.
 * getUri picks the source: a preview URL from PreviewSettings wins. Otherwise an emitter host from
 * AdOceanSettings is expanded into a timestamped ad.js URL with query parameters. With neither
 * set, getUri returns null.
 */
package com.gemius.sdk.adocean.internal.model;

import android.net.Uri;

import com.gemius.sdk.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad Server request
 */
public final class AdRequest 
{
    private String placementId;
	private HashMap extraParams;

	/**
	 * extraParams (may be null) go into the query; "x" and "y" replace the screen size.
	 */
	public AdRequest(String placementId, HashMap extraParams) {
		this.placementId = placementId;
		this.extraParams = extraParams;
	}
	
	public final String getPlacementId(){
		return placementId;
	}
	
	public final String getUri(){
		String u = null;
		if( com.gemius.sdk.adocean.internal.common.PreviewSettings.getPreviewRequestUrl() != null ){
			u = com.gemius.sdk.adocean.internal.common.PreviewSettings.getPreviewRequestUrl();
			long ts = System.currentTimeMillis();
			
			// Only one placeholder spelling is replaced: when the uppercase form is present, a
			// lowercase one in the same URL stays as it is.
			if( u.contains( "[TIMESTAMP]" ) )
				u = u.replace( "[TIMESTAMP]" , String.valueOf( ts ) );
			
			else if( u.contains( "[timestamp]" ) )
				u = u.replace( "[timestamp]" , String.valueOf( ts ) );
			
		}else if( com.gemius.sdk.adocean.AdOceanSettings.getEmitterHost() != null ){
			long ts = System.currentTimeMillis();
			String host = com.gemius.sdk.adocean.AdOceanSettings.getEmitterHost();
			
			if( !host.endsWith( "/" ) )
				host += "/";
			
			// A host "h" becomes "h/_<current millis>/ad.js"; the slash is added first so the
			// timestamp segment never merges into the host path.
			host += "_" + ts + "/ad.js";
			
			Uri.Builder builder = Uri.parse( host ).buildUpon();
			String queryPart = null;
			boolean hasX = false;
			boolean hasY = false;
			
			if( this.extraParams != null ){
				for( Map.Entry<String, Object> param: 
					((HashMap<String, Object>) this.extraParams).entrySet() ){
					
					// A "key" entry is held back and appended unencoded after the id, while every
					// other entry is URL-encoded by the builder.
					if( param.getKey().equals( "key" ) )
						queryPart = "&" + param.getKey() + "=" + param.getValue();
					else
						builder.appendQueryParameter( param.getKey() , String.valueOf( param.getValue() ) );
					
					if( param.getKey().equals( "x" ) )
						hasX = true;
	
					else if( param.getKey().equals( "y" ) )
						hasY = true;
				}			
			}
			
			if( !hasX )
				builder.appendQueryParameter("x", String.valueOf( DeviceUtils.getScreenWidthDp() ) );
			
			if( !hasY )
				builder.appendQueryParameter("y", String.valueOf( DeviceUtils.getScreenHeightDp() ) );
			
			StringBuilder buff = new StringBuilder( builder.build().toString() );
			buff.append( "&id=" + this.getPlacementId() );
			
			if( queryPart != null )
				buff.append( queryPart );
			
			buff.append( "&aousetimestamp=1&aocodetype=5000&aoissdkmobile=1" );
			u = buff.toString();
		}
		return u;
	}
}
