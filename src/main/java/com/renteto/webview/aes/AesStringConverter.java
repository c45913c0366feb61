/*
 * Turns any value into a request string by passing its toString result to Aes.encrypt.
 */
package com.renteto.webview.aes;

import java.io.IOException;

import retrofit2.Converter;

public class AesStringConverter<T> implements Converter<T, String> {

    @Override
    public String convert(T value) throws IOException {
        return Aes.encrypt(value.toString());
    }

}
