/*
 * Contract for turning a JSON string into an object of type T.
 */
package com.dorlaren.sdk;

public interface IJsonStringParser<T> {

    public T parseJson(String jsonString);
}
