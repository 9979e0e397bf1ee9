package com.norsarex.reader.model.converter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norsarex.reader.excepiton.HttpResultException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads the server's envelope {code, msg, data}. Code 2000 hands the whole envelope, parsed as the
 * call's declared type (HttpResult / HttpResultList), to the caller; any other code becomes an
 * HttpResultException carrying the server's code and msg, which reaches the subscriber's onError.
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public static final int CODE_OK = 2000;

    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String body = value.string();
            JsonObject envelope = gson.fromJson(body, JsonObject.class);
            int code = envelope.has("code") ? envelope.get("code").getAsInt() : 0;
            if (code != CODE_OK) {
                String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull()
                        ? envelope.get("msg").getAsString() : null;
                throw new HttpResultException(code, msg);
            }
            return gson.fromJson(envelope, type);
        } finally {
            value.close();
        }
    }
}
