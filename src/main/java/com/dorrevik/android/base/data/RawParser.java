/*
 * Generic conversion from raw data of type R, plus an optional parameter map, into parsed data of
 * type D.
 */
package com.dorrevik.android.base.data;

import java.util.Map;

/**
 * Turns the raw data of a response (bytes, a drawable...) into the data object.
 */
public interface RawParser<D, R> {

	public D parse(R rawData, Map<String, Object> params);
}
