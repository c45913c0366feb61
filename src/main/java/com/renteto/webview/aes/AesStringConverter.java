package com.renteto.webview.aes;

import java.io.IOException;

import retrofit2.Converter;

public class AesStringConverter<T> implements Converter<T, String> {

    @Override
    public String convert(T value) throws IOException {
        String after = Aes.encrypt(value.toString());
        return after;
    }

}
