/*
 * Plugs into Retrofit so that response bodies are decrypted with Aes before Gson reads them into
 * the declared type, and string-converted parameters go through AesStringConverter.
 * responseBodyConverter builds a converter around the Gson TypeAdapter for the requested type.
 * Each body is read fully, decrypted, stripped of zero bytes and parsed.
 */
package com.renteto.webview.aes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求参数加密、响应内容解密后交给Gson解析的Converter.Factory
 */
public class AesConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static AesConverterFactory create() {
        return new AesConverterFactory(new Gson());
    }

    private AesConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new AesResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // @FieldMap 的参数值加密后提交
        return new AesStringConverter<>();
    }

    private static class AesResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;

        AesResponseBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // For example, a 30-byte JSON text decrypts from 32 bytes with 2 zero bytes at the
                // end, and those zero bytes are removed before parsing.
                String json = Aes.decrypt(value.string()).replaceAll("\0", "");//去解密后的\0字节
                return adapter.fromJson(json);
            } finally {
                // Closed in finally so the body is released even when decryption or parsing
                // throws.
                value.close();
            }
        }
    }
}
