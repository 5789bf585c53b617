/*
 * Defines user-facing error messages for three failures: a badly formatted response, an exception
 * while processing data, and a parsing exception.
 */
package com.it.krishivigyan.utils;

public interface BaseInterface {
	static final String UNEXPECTED_RESPONSE = "Whoops! Something is happen unexpectedly. Response is not in proper format.";
	static final String EXCEPTION = "Whoops! Something is happen unexpectedly. Exception in data processing.";
	static final String PARSING_ERROR = "Whoops! Something is happen unexpectedly. Exception in data parsing.";

}
