/*
 * Carries the server info text for a status -2 response, shown by _action.
 */
package com.obmevo.hc.driver.base.rx.exception;

public class ActionException extends Exception {

    public ActionException( String message) {
        super(message);
    }
}
