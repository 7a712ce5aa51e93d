/*
 * Extracts the status from a raw Alipay answer by plain text search: the constructor keeps the
 * string, and parseResult stores the text between resultStatus={ and the next closing brace.
 */
package com.dorrevik.data;

/**
 * The answer of Alipay's PayTask.pay, "resultStatus={9000};memo={...};result={...}". Status 9000 is
 * paid, 8000 is still being confirmed.
 */
public class AlipayResult {

	private static final String STATUS_KEY = "resultStatus={";

	/** Filled by the constructor; null when the answer holds no status. */
	public String resultStatus;

	private final String rawResult;

	public AlipayResult(String rawResult) {
		this.rawResult = rawResult;
		parseResult();
	}

	public void parseResult() {
		resultStatus = null;
		// A null answer, a missing key or a missing closing brace leaves resultStatus null;
		// resultStatus={9000};memo={} gives 9000.
		int start = rawResult == null ? -1 : rawResult.indexOf(STATUS_KEY);
		if (start < 0) {
			return;
		}
		start += STATUS_KEY.length();
		int end = rawResult.indexOf('}', start);
		if (end >= 0) {
			resultStatus = rawResult.substring(start, end);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
