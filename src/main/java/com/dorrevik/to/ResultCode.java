/*
 * Reply holder whose only own field is the integer result.
 */
package com.dorrevik.to;

/**
 * A reply that carries only a result number.
 */
public final class ResultCode extends ResTO {
	public int result;
}
