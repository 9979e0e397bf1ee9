/*
 * Converts between a list of ReadBookBean and a single JSON string stored in one database column,
 * using Gson in both directions with the same full generic list type. A null value passes through
 * as null either way, so a row with no list reads back as a null list rather than an empty one.
 */
package com.norsarex.reader.model.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsarex.reader.model.readbean.ReadBookBean;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a list of books in one TEXT column as JSON (the home page sections of HomeBeanDao).
 */
public class BookConverter implements PropertyConverter<List<ReadBookBean>, String> {

    /**
     * The TypeToken keeps the element type ReadBookBean. Without it Gson would read the JSON array
     * into generic map objects instead of books.
     */
    private static final Type BOOK_LIST = new TypeToken<List<ReadBookBean>>() {}.getType();

    private final Gson gson = new Gson();

    @Override
    public List<ReadBookBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Malformed JSON in the column makes Gson throw here. The exception is not caught, so it
        // reaches the code loading the entity.
        return gson.fromJson(databaseValue, BOOK_LIST);
    }

    @Override
    public String convertToDatabaseValue(List<ReadBookBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty, BOOK_LIST);
    }
}
