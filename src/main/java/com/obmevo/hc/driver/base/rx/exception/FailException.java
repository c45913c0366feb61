/*
 * Carries the server info text for a status 0 response, toasted by _fail.
 */
package com.obmevo.hc.driver.base.rx.exception;

public class FailException extends Exception {

    public FailException(String message) {
        super(message);
    }
}
