/*
 * Signals a response whose code is login, which WeddingCarSubscriber answers by forcing re-login.
 */
package com.obmevo.hc.driver.base.rx.exception;

public class LoginException extends Exception {
}
