/*
 * Serializable holder for one ad server answer: ad type, content or content URL, size, refresh
 * interval, id and tracking URLs for load, visibility, open and close. Fields are filled through
 * setters, and equality looks only at type and data.
 */
package com.gemius.sdk.adocean.internal.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Ad Server response
 */
public final class AdResponse implements Serializable 
{
	/**
	 * Equal when types match and data strings match, with two null data counting as equal. A null
	 * argument, a non-AdResponse argument or a null type here gives false, because the exception
	 * is swallowed.
	 */
	@Override
	public final boolean equals(Object o)
	{
		boolean retVal = false;
		if(o != null)
		{
			try
			{
				AdResponse other = (AdResponse) o;
				retVal = type.equals(other.type) && 
						TextUtils.equals(data, other.data);
			}
			catch(Exception ex) 
			{}
		}
		return retVal;
	}

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6844147296087361644L;

	private String data;

	private String dataUrl;

	private int height;

	private String hitUrlOnClose;
	
	private String hitUrlOnLoaded;

	private String hitUrlOnVisible;
	
	private String hitUrlOnOpen;
	
	/**
	 * Created on the first setHitUrlOnOpen(key, value) call; a repeated key replaces the earlier
	 * value.
	 */
	private Map hitUrlOnOpenParams;
	
	private long id;

	private int refreshInterval;

	private AdType type;

	private int width;
	
	public final String getData() {
		return data;
	}

	public final String getDataUrl() {
		return dataUrl;
	}

	public final int getHeight() {
		return height;
	}

	public final String getHitUrlOnClose() {
		return hitUrlOnClose;
	}

	public final String getHitUrlOnLoaded() {
		return hitUrlOnLoaded;
	}

	public final String getHitUrlOnVisible() {
		return hitUrlOnVisible;
	}

	public final long getId() {
		return id;
	}

	public final int getRefreshInterval() {
		return refreshInterval;
	}
	
	public final AdType getType() {
		return type;
	}

	public final int getWidth() {
		return width;
	}

	public final void setData(String data) {
		this.data = data;
	}

	public final void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setHitUrlOnClose(String hitUrlOnClose) {
		this.hitUrlOnClose = hitUrlOnClose;
	}

	public final void setHitUrlOnLoaded(String hitUrlOnLoaded) {
		this.hitUrlOnLoaded = hitUrlOnLoaded;
	}
	
	public final void setHitUrlOnOpen( String hitUrlOnOpen ) {
		this.hitUrlOnOpen = hitUrlOnOpen;
	}

	public final void setHitUrlOnOpen( String key , String value ) {
		if( this.hitUrlOnOpenParams == null )
			this.hitUrlOnOpenParams = new HashMap();
		
		this.hitUrlOnOpenParams.put(key, value);
	}

	public final void setHitUrlOnVisible(String hitUrlOnVisible) {
		this.hitUrlOnVisible = hitUrlOnVisible;
	}

	/**
	 * Stores into refreshInterval, which getRefreshInterval reads back.
	 */
	public final void setRefresh(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public final void setType(AdType type) {
		this.type = type;
	}

	public final void setWidth(int width) {
		this.width = width;
	}
}
