// Stand-in for the maker's HTTP client library (com.yaming.httpclient), not served: only what the app calls.
package com.yaming.httpclient.exception;

/** Thrown by a callback's parse() when the answer cannot be read. */
public class AppPaserException extends Exception {
}
